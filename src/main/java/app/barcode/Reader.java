/*
 * Contract for a barcode decoder: decode a bitmap with or without a hint map, and reset, which
 * MultiFormatReader calls on each of its readers in turn.
 */
package app.barcode;

import bitmap.BinaryBitmap;

import java.util.Map;

public interface Reader {
    Result decode(BinaryBitmap binaryBitmap) throws NotFoundException, FormatException, ChecksumException;

    Result decodeWithHints(BinaryBitmap binaryBitmap, Map map) throws NotFoundException, FormatException, ChecksumException;

    void reset();
}
