/*
 * Turns an animation fraction into an eased value by solving the curve's x for its parameter t,
 * then reading y at that t.
 */
package unnamed;

/**
 * A timing curve: a cubic Bezier from (0, 0) to (1, 1) with control points (x1, y1) and (x2, y2),
 * read as y for a given x.
 */
public final class Easing {
    public static final Easing DEFAULT = new Easing(0.4f, 0.0f, 0.2f, 1.0f);

    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;

    public Easing(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /**
     * One coordinate of the curve at t, with the endpoints 0 and 1 folded in: bezier(0.4, 0.2,
     * 0.5) gives 0.15 + 0.075 + 0.125 = 0.35.
     */
    private static float bezier(float p1, float p2, float t) {
        float u = 1.0f - t;
        return 3.0f * u * u * t * p1 + 3.0f * u * t * t * p2 + t * t * t;
    }

    public float transform(float fraction) {
        // Fractions outside 0..1 are clamped to the endpoints without searching.
        if (fraction <= 0.0f) {
            return 0.0f;
        }
        if (fraction >= 1.0f) {
            return 1.0f;
        }
        // x grows with t on [0, 1], so the t giving this x is found by bisection.
        float low = 0.0f;
        float high = 1.0f;
        // 32 halvings shrink the interval below float precision, so the midpoint is as close to t
        // as a float gets.
        for (int i = 0; i < 32; i++) {
            float mid = (low + high) * 0.5f;
            if (bezier(x1, x2, mid) < fraction) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return bezier(y1, y2, (low + high) * 0.5f);
    }
}
