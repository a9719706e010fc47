/*
 * Holds a rectangle's edges and four packed corner radii, all fixed at construction.
 */
package unnamed;

/**
 * A rectangle with rounded corners; each radius packs x (high) and y as float bits.
 */
public final class RoundRectValue {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final long topLeftRadius;
    public final long topRightRadius;
    public final long bottomRightRadius;
    public final long bottomLeftRadius;

    public RoundRectValue(float left, float top, float right, float bottom, long topLeftRadius, long topRightRadius,
            long bottomRightRadius, long bottomLeftRadius) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
    }

    /**
     * Compares the packed longs, so corners match only when both x and y are bitwise equal: 0.0
     * and -0.0 count as different, and elliptical corners must match exactly.
     */
    public boolean hasSameCornerRadius() {
        return this.topLeftRadius == this.topRightRadius && this.topLeftRadius == this.bottomRightRadius
                && this.topLeftRadius == this.bottomLeftRadius;
    }
}
