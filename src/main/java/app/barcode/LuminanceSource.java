package app.barcode;

/**
 * Grey levels of a width-by-height image, one byte a pixel, read a row or the whole at a time.
 */
public abstract class LuminanceSource {
    public final int width;
    public final int height;

    public LuminanceSource(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract byte[] getRow(int y, byte[] row);

    public abstract byte[] getMatrix();
}
