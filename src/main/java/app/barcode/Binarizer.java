/*
 * Abstract base that keeps the LuminanceSource passed at construction in a public final field.
 */
package app.barcode;

public abstract class Binarizer {
    public final LuminanceSource source;

    public Binarizer(LuminanceSource luminanceSource) {
        this.source = luminanceSource;
    }
}
