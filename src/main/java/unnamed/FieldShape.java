/*
 * Builds a rounded-rectangle outline from four corner radii held in dp. createOutline unpacks the
 * size, converts each radius to pixels through the density scope, and chooses a plain rectangle or
 * a rounded one. Start and end corners are mapped onto physical corners by layout direction.
 * equals and hashCode compare the four radii, so two shapes with the same radii count as equal.
 */
package unnamed;

/** A rounded rectangle: the corner radii in dp, clockwise from the top start. */
public final class FieldShape implements LayoutMeasurer {
    public final float topStart;
    public final float topEnd;
    public final float bottomEnd;
    public final float bottomStart;

    public FieldShape(float topStart, float topEnd, float bottomEnd, float bottomStart) {
        this.topStart = topStart;
        this.topEnd = topEnd;
        this.bottomEnd = bottomEnd;
        this.bottomStart = bottomStart;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FieldShape)) {
            return false;
        }
        FieldShape that = (FieldShape) other;
        return topStart == that.topStart && topEnd == that.topEnd && bottomEnd == that.bottomEnd && bottomStart == that.bottomStart;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(topStart, topEnd, bottomEnd, bottomStart);
    }

    /** The outline at a packed size (width high, height low): corners in pixels, start and end by direction. */
    public ShapeOutline createOutline(long size, LayoutDirection layoutDirection, DensityScope density) {
        // The top 32 bits hold the width's float bits and the cast keeps the low 32 for the
        // height; for example, width 200f and height 50f come back as 200f and 50f.
        float width = Float.intBitsToFloat((int) (size >> 32));
        float height = Float.intBitsToFloat((int) size);
        float start = density.toPx(topStart);
        float end = density.toPx(topEnd);
        float endBottom = density.toPx(bottomEnd);
        float startBottom = density.toPx(bottomStart);
        // A zero sum, which for non-negative radii means every corner is square, gives a plain
        // rectangle outline instead of a rounded one.
        if (start + end + endBottom + startBottom == 0.0f) {
            return new RectOutline(new BorderColors(0.0f, 0.0f, width, height));
        }
        // In LTR the four corner slots get start, end, bottom end and bottom start; in RTL each
        // start swaps with its end, so topStart fills the second slot.
        boolean ltr = layoutDirection == LayoutDirection.Ltr;
        return new RectCacheKey(new RoundRectValue(0.0f, 0.0f, width, height,
                corner(ltr ? start : end), corner(ltr ? end : start),
                corner(ltr ? endBottom : startBottom), corner(ltr ? startBottom : endBottom)));
    }

    private static long corner(float radius) {
        // The radius's bits go into both halves, in the same packed layout as size, so the two
        // halves of every corner value are equal.
        return ((long) Float.floatToRawIntBits(radius) << 32) | (Float.floatToRawIntBits(radius) & 4294967295L);
    }
}
