/*
 * Adapts a ZXing reader to the project's Reader types. decodeWithHints wraps the bitmap's
 * luminance source in a ZXing source that forwards row and matrix reads, then binarizes it with
 * ZXing's HybridBinarizer. It converts the hints with toZxingHints and rebuilds ZXing's text,
 * bytes, points, format and metadata as project objects. ZXing's three decode exceptions come back
 * as the project's shared exception instances. Subclasses only choose the delegate, which every
 * decode and reset call reuses.
 */
package app.barcode;

import bitmap.BinaryBitmap;

import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Hands the decoding on to a ZXing reader and turns its hints, results and exceptions into the
 * project's own types.
 */
public abstract class DelegatingReader implements Reader {
    public final com.google.zxing.Reader delegate;

    public DelegatingReader(com.google.zxing.Reader delegate) {
        this.delegate = delegate;
    }

    /**
     * Formats are matched by name; any other hint keeps its value.
     */
    public static Map toZxingHints(Map map) {
        // A null map returns null, which is how decode passes "no hints" through to ZXing.
        if (map == null) {
            return null;
        }
        EnumMap hints = new EnumMap(com.google.zxing.DecodeHintType.class);
        for (Object object : map.entrySet()) {
            Map.Entry entry = (Map.Entry) object;
            Object value = entry.getValue();
            // The value must be a Collection of project BarcodeFormat constants. Each one is
            // rebuilt by name, so a list holding QR_CODE becomes a list holding ZXing's QR_CODE
            // and ZXing receives its own constants.
            if (entry.getKey() == DecodeHintType.POSSIBLE_FORMATS) {
                ArrayList formats = new ArrayList();
                for (Object format : (Collection) value) {
                    formats.add(com.google.zxing.BarcodeFormat.valueOf(((BarcodeFormat) format).name()));
                }
                value = formats;
            }
            // Keys map by constant name. Any other value, such as true for TRY_HARDER, passes
            // through unchanged.
            hints.put(com.google.zxing.DecodeHintType.valueOf(((DecodeHintType) entry.getKey()).name()), value);
        }
        return hints;
    }

    @Override
    public final Result decode(BinaryBitmap binaryBitmap) throws NotFoundException, FormatException, ChecksumException {
        return decodeWithHints(binaryBitmap, null);
    }

    @Override
    public final Result decodeWithHints(BinaryBitmap binaryBitmap, Map map) throws NotFoundException, FormatException, ChecksumException {
        // Only the source is taken from the given bitmap. Its binarizer is replaced by ZXing's
        // HybridBinarizer below.
        LuminanceSource source = binaryBitmap.binarizer.source;
        com.google.zxing.LuminanceSource luminance = new com.google.zxing.LuminanceSource(source.width, source.height) {
            @Override
            public byte[] getRow(int y, byte[] row) {
                return source.getRow(y, row);
            }

            @Override
            public byte[] getMatrix() {
                return source.getMatrix();
            }
        };
        com.google.zxing.Result found;
        try {
            // ZXing's exceptions are not rethrown. Callers see the project's singletons, which the
            // tests compare by identity.
            found = this.delegate.decode(new com.google.zxing.BinaryBitmap(new HybridBinarizer(luminance)), toZxingHints(map));
        } catch (com.google.zxing.NotFoundException e) {
            throw NotFoundException.getInstance();
        } catch (com.google.zxing.FormatException e) {
            throw FormatException.getInstance();
        } catch (com.google.zxing.ChecksumException e) {
            throw ChecksumException.INSTANCE;
        }
        com.google.zxing.ResultPoint[] foundPoints = found.getResultPoints();
        // A null points array becomes an empty one, and a null entry stays null in the copy.
        ResultPoint[] points = new ResultPoint[foundPoints == null ? 0 : foundPoints.length];
        for (int i = 0; i < points.length; i++) {
            if (foundPoints[i] != null) {
                points[i] = new ResultPoint(foundPoints[i].getX(), foundPoints[i].getY());
            }
        }
        Result result = new Result(found.getText(), found.getRawBytes(), points, BarcodeFormat.valueOf(found.getBarcodeFormat().name()));
        Map<com.google.zxing.ResultMetadataType, Object> metadata = found.getResultMetadata();
        if (metadata != null) {
            for (Map.Entry<com.google.zxing.ResultMetadataType, Object> entry : metadata.entrySet()) {
                // Each ZXing metadata key is checked against every project type by name. Keys with
                // no project type of the same name are dropped.
                for (ResultMetadataType type : ResultMetadataType.values()) {
                    if (type.name().equals(entry.getKey().name())) {
                        result.putMetadata(type, entry.getValue());
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final void reset() {
        this.delegate.reset();
    }
}
