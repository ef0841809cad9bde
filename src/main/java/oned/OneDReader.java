package oned;

import app.barcode.DelegatingReader;

import com.google.zxing.oned.MultiFormatOneDReader;

import java.util.Map;

/**
 * Reads every one-dimensional format, or those that the hints' POSSIBLE_FORMATS name.
 */
public final class OneDReader extends DelegatingReader {

    public OneDReader(Map hints) {
        super(new MultiFormatOneDReader(DelegatingReader.toZxingHints(hints)));
    }
}
