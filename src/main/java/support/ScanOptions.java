package support;

import java.util.Collection;
import java.util.HashMap;

/**
 * What the scanner is started with: its intent extras and the barcode formats to look for.
 */
public final class ScanOptions {
    public final HashMap extras = new HashMap();
    public Collection desiredFormats;
}
