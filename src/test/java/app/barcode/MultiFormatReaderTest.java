/*
 * Checks barcode reading end to end on images that ZXing itself writes. Each format round-trips
 * through MultiFormatReader to the same text and format. POSSIBLE_FORMATS narrows which readers
 * run, a failure is reported as the shared ChecksumException, and TRY_HARDER reorders the readers.
 * The cropped source and the point distance are checked against small worked numbers.
 */
package app.barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import bitmap.BinaryBitmap;
import bitmap.HybridBinarizer;

import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import oned.OneDReader;
import qrcode.QRCodeReader;

import org.junit.Test;

public class MultiFormatReaderTest {

    /** A ZXing-written image of the text, black on white, in a white margin of 20 pixels. */
    static BinaryBitmap image(String text, BarcodeFormat format) throws Exception {
        // Width and height come from the returned matrix rather than the requested 200 by 100.
        BitMatrix matrix = new MultiFormatWriter().encode(text, com.google.zxing.BarcodeFormat.valueOf(format.name()), 200, 100);
        int width = matrix.getWidth() + 40;
        int height = matrix.getHeight() + 40;
        byte[] pixels = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Pixel i sits at column i % width and row i / width, and subtracting 20 moves into
            // matrix coordinates. With width 240, i = 250 gives x = -10 and y = -19, outside the
            // matrix, so that pixel is white.
            int x = i % width - 20;
            int y = i / width - 20;
            boolean black = x >= 0 && y >= 0 && x < matrix.getWidth() && y < matrix.getHeight() && matrix.get(x, y);
            // Set bits become 0 and all others 255, giving dark bars on a light ground.
            pixels[i] = (byte) (black ? 0 : 255);
        }
        return new BinaryBitmap(new HybridBinarizer(new CroppedLuminanceSource(pixels, width, height, width, height)));
    }

    @Test
    public void decodesEachWrittenFormat() throws Exception {
        // The QR case uses the same pair-link shape that MainActivity.handleQrUri reads.
        Object[][] cases = {
            {BarcodeFormat.QR_CODE, "tabletop://pair?host=http://shop.local&code=AB12CD"},
            {BarcodeFormat.DATA_MATRIX, "DM-123"},
            {BarcodeFormat.AZTEC, "aztec text"},
            {BarcodeFormat.PDF_417, "pdf417 text"},
            {BarcodeFormat.CODE_128, "CODE128-42"},
            {BarcodeFormat.EAN_13, "5901234123457"},
        };
        for (Object[] c : cases) {
            Result result = new MultiFormatReader().decode(image((String) c[1], (BarcodeFormat) c[0]));
            assertEquals(c[1], result.text);
            assertSame(c[0], result.format);
        }
    }

    @Test
    public void possibleFormatsLimitTheReadersAndFailuresThrowChecksum() throws Exception {
        Map hints = new EnumMap(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, List.of(BarcodeFormat.QR_CODE));
        MultiFormatReader reader = new MultiFormatReader();
        BinaryBitmap code128 = image("CODE128-42", BarcodeFormat.CODE_128);
        // A CODE_128 image with only QR_CODE allowed is expected to fail as the shared
        // ChecksumException instance.
        assertSame(ChecksumException.INSTANCE, assertThrows(ChecksumException.class, () -> reader.decodeWithHints(code128, hints)));
        // An all-zero 100 by 100 frame is uniformly black and holds no barcode.
        BinaryBitmap blank = new BinaryBitmap(new HybridBinarizer(new CroppedLuminanceSource(new byte[100 * 100], 100, 100, 100, 100)));
        assertSame(ChecksumException.INSTANCE, assertThrows(ChecksumException.class, () -> reader.decode(blank)));
    }

    @Test
    public void tryHarderMovesOneDimensionalReaderLast() {
        MultiFormatReader reader = new MultiFormatReader();
        // Null hints must give the default order, with the one-dimensional reader first.
        reader.setHints(null);
        assertTrue(reader.readers[0] instanceof OneDReader);
        reader.setHints(Map.of(DecodeHintType.TRY_HARDER, true));
        assertTrue(reader.readers[0] instanceof QRCodeReader);
        // With TRY_HARDER the one-dimensional reader moves from the front to index 5.
        assertTrue(reader.readers[5] instanceof OneDReader);
    }

    @Test
    public void croppedSourceReadsTopLeftRegionRowByRow() {
        byte[] data = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
        // The data is 4 wide and 3 high, cropped to its top-left 2 by 2. Row 0 is 0,1 and row 1
        // starts at offset 4, giving 4,5.
        CroppedLuminanceSource source = new CroppedLuminanceSource(data, 4, 3, 2, 2);
        assertArrayEquals(new byte[]{0, 1, 4, 5}, source.getMatrix());
        assertArrayEquals(new byte[]{4, 5}, source.getRow(1, null));
        // A crop 5 wide cannot fit in 4 columns of data.
        assertThrows(IllegalArgumentException.class, () -> new CroppedLuminanceSource(data, 4, 3, 5, 3));
        // The distance from (0,0) to (3,4) is exactly 5, a 3-4-5 triangle.
        assertEquals(5f, ResultPoint.distance(new ResultPoint(0, 0), new ResultPoint(3, 4)), 0f);
    }
}
