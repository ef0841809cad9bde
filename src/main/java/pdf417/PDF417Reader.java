/*
 * Decodes PDF417 symbols through ZXing's PDF417 reader.
 */
package pdf417;

import app.barcode.DelegatingReader;

public final class PDF417Reader extends DelegatingReader {

    public PDF417Reader() {
        super(new com.google.zxing.pdf417.PDF417Reader());
    }
}
