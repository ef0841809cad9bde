package androidx.lifecycle;

public final class c0_2 {

    /**
     * The distance between (x1, y1) and (x2, y2).
     */
    public static float f(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
