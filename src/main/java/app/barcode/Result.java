/*
 * Holds a decoded barcode's text, raw bytes, corner points and format, plus a metadata map that is
 * created only when first needed.
 */
package app.barcode;

import java.util.EnumMap;
import java.util.Map;

public final class Result {
    public final BarcodeFormat format;
    public ResultPoint[] resultPoints;
    public final String text;
    public final byte[] rawBytes;
    public Map resultMetadata;

    public Result(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat format) {
        this(text, rawBytes, resultPoints, format, 0);
    }

    /**
     * resultMetadata starts as null, and the two metadata methods below create or fill it.
     */
    public Result(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat format, int timestamp) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.resultPoints = resultPoints;
        this.format = format;
        this.resultMetadata = null;
    }

    /**
     * The first map passed in is stored by reference, so later putMetadata calls write into the
     * caller's map; each later map is merged into the stored one with putAll, and null is ignored.
     */
    public final void putAllMetadata(Map map) {
        if (map != null) {
            Map current = this.resultMetadata;
            if (current == null) {
                this.resultMetadata = map;
            } else {
                current.putAll(map);
            }
        }
    }

    public final void putMetadata(ResultMetadataType type, Object value) {
        if (this.resultMetadata == null) {
            // The map is created lazily as an EnumMap keyed by ResultMetadataType.
            this.resultMetadata = new EnumMap(ResultMetadataType.class);
        }
        this.resultMetadata.put(type, value);
    }

    @Override
    public final String toString() {
        return this.text;
    }
}
