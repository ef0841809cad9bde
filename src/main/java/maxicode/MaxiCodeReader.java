/*
 * Decodes MaxiCode symbols through ZXing's MaxiCode reader.
 */
package maxicode;

import app.barcode.DelegatingReader;

public final class MaxiCodeReader extends DelegatingReader {

    public MaxiCodeReader() {
        super(new com.google.zxing.maxicode.MaxiCodeReader());
    }
}
