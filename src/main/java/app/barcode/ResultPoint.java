/*
 * An immutable x and y point with value equality and a readable text form.
 */
package app.barcode;

import androidx.lifecycle.c0_2;

public class ResultPoint {
    public final float posX;
    public final float posY;

    public ResultPoint(float x, float y) {
        this.posX = x;
        this.posY = y;
    }

    /**
     * Passes both points' coordinates to c0_2.f in the order first x, first y, second x, second y,
     * and returns its value.
     */
    public static float distance(ResultPoint resultPoint, ResultPoint resultPoint2) {
        return c0_2.f(resultPoint.posX, resultPoint.posY, resultPoint2.posX, resultPoint2.posY);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ResultPoint) {
            ResultPoint resultPoint = (ResultPoint) obj;
            // Points are equal only when both coordinates match exactly under float ==, with no
            // tolerance.
            if (this.posX == resultPoint.posX && this.posY == resultPoint.posY) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds in the raw bit patterns of both coordinates, with x weighted by 31, so two points
        // whose coordinates are swapped usually hash differently.
        return Float.floatToIntBits(this.posY) + (Float.floatToIntBits(this.posX) * 31);
    }

    @Override
    public final String toString() {
        return "(" + this.posX + "," + this.posY + ')';
    }
}
