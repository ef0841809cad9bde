/*
 * Decodes QR codes through ZXing's QR code reader.
 */
package qrcode;

import app.barcode.DelegatingReader;

public final class QRCodeReader extends DelegatingReader {

    public QRCodeReader() {
        super(new com.google.zxing.qrcode.QRCodeReader());
    }
}
