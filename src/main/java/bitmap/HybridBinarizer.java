package bitmap;

import app.barcode.Binarizer;
import app.barcode.LuminanceSource;

/**
 * Thresholds the source by local blocks, as ZXing's binarizer of the same name does for the
 * readers.
 */
public final class HybridBinarizer extends Binarizer {

    public HybridBinarizer(LuminanceSource luminanceSource) {
        super(luminanceSource);
    }
}
