/*
 * Theme shape tokens, each holding a corner size and a flag that limits rounding to the top
 * corners.
 */
package unnamed;

/** Shape sizes of the theme: a corner size in dp and whether only the top corners are rounded. */
public enum ShapeTokens {
    fieldShape(4.0f, true);

    public final float corner;
    public final boolean topOnly;

    ShapeTokens(float corner, boolean topOnly) {
        this.corner = corner;
        this.topOnly = topOnly;
    }
}
