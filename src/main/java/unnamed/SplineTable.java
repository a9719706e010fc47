/*
 * Builds a fixed 101-entry table once, when the class loads.
 */
package unnamed;

/**
 * The fling spline of the platform scroller: the distance fraction covered at each of 100 time
 * steps (the last entry is 1).
 */
public final class SplineTable {
    public static final float[] positions = new float[101];

    static {
        float xMin = 0.0f;
        // For each step, bisection finds the x where the first cubic reaches alpha within 1e-5;
        // xMin is never reset, so each search starts from the lower bound the previous step left.
        for (int i = 0; i < 100; i++) {
            float alpha = i / 100.0f;
            float xMax = 1.0f;
            float x;
            float coef;
            while (true) {
                x = xMin + (xMax - xMin) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                float tx = coef * ((1.0f - x) * 0.175f + x * 0.35000002f) + x * x * x;
                if (Math.abs(tx - alpha) < 1.0E-5) {
                    break;
                }
                if (tx > alpha) {
                    xMax = x;
                } else {
                    xMin = x;
                }
            }
            // The stored value is a second cubic in the same x.
            positions[i] = coef * ((1.0f - x) * 0.5f + x) + x * x * x;
        }
        positions[100] = 1.0f;
    }

    private SplineTable() {
    }
}
