/*
 * Carries the binarizer whose source DelegatingReader reads.
 */
package bitmap;

import app.barcode.Binarizer;

public final class BinaryBitmap {
    public final Binarizer binarizer;

    public BinaryBitmap(Binarizer binarizer) {
        this.binarizer = binarizer;
    }
}
