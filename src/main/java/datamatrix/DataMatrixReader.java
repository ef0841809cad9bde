/*
 * Decodes Data Matrix symbols through ZXing's Data Matrix reader.
 */
package datamatrix;

import app.barcode.DelegatingReader;

public final class DataMatrixReader extends DelegatingReader {

    public DataMatrixReader() {
        super(new com.google.zxing.datamatrix.DataMatrixReader());
    }
}
