/*
 * Exposes a width by height window at the top-left corner of a row-major pixel buffer that is
 * dataWidth bytes wide and dataHeight rows tall. The constructor rejects any window larger than
 * the buffer in either direction. getMatrix and getRow both find row y at offset y * dataWidth, so
 * the stride of the full buffer, not the window width, decides where each row starts.
 */
package app.barcode;

public final class CroppedLuminanceSource extends LuminanceSource {
    public final byte[] pixels;
    public final int dataWidth;
    public final int dataHeight;

    public CroppedLuminanceSource(byte[] pixels, int dataWidth, int dataHeight, int width, int height) {
        super(width, height);
        if (width <= dataWidth && height <= dataHeight) {
            this.pixels = pixels;
            this.dataWidth = dataWidth;
            this.dataHeight = dataHeight;
            return;
        }
        throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
    }

    @Override
    public final byte[] getMatrix() {
        int dataWidth = this.dataWidth;
        int dataHeight = this.dataHeight;
        byte[] pixels = this.pixels;
        int width = this.width;
        int height = this.height;
        // With no crop the backing array itself is returned, not a copy, so writes into the result
        // change this source's pixels.
        if (width == dataWidth && height == dataHeight) {
            return pixels;
        }
        int area = width * height;
        byte[] matrix = new byte[area];
        int outputOffset = 0;
        // Equal widths mean the window's rows lie back to back, so one copy of the first width *
        // height bytes is enough.
        if (width == dataWidth) {
            System.arraycopy(pixels, 0, matrix, 0, area);
            return matrix;
        }
        // Otherwise each row is copied on its own; for example dataWidth 10 and width 4 copy bytes
        // 0-3, then 10-13, then 20-23, packing them at output offsets 0, 4 and 8.
        for (int y = 0; y < height; y++) {
            System.arraycopy(pixels, y * dataWidth, matrix, outputOffset, width);
            outputOffset += width;
        }
        return matrix;
    }

    @Override
    public final byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= this.height) {
            throw new IllegalArgumentException("Requested row is outside the image: ".concat(String.valueOf(y)));
        }
        int width = this.width;
        // A caller's buffer is reused when it holds at least width bytes; any bytes past width
        // keep their old values.
        byte[] result = (row == null || row.length < width) ? new byte[width] : row;
        System.arraycopy(this.pixels, y * this.dataWidth, result, 0, width);
        return result;
    }
}
