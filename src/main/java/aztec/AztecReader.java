/*
 * Decodes Aztec symbols by delegating to ZXing's Aztec reader.
 */
package aztec;

import app.barcode.DelegatingReader;

public final class AztecReader extends DelegatingReader {

    public AztecReader() {
        super(new com.google.zxing.aztec.AztecReader());
    }
}
