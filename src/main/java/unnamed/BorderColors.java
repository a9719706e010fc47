/*
 * Holds an immutable rectangle as four float edges and does geometry on it: containment, overlap,
 * intersection, translation, center and size. Points, offsets and sizes go in and out as one long.
 * The raw bits of the x (or width) float sit in the high 32 bits and those of the y (or height) in
 * the low 32. Every operation returns a new instance and leaves the fields unchanged, so the
 * shared ZERO instance cannot be altered.
 */
package unnamed;

public final class BorderColors {
    public static final BorderColors ZERO = new BorderColors(0.0f, 0.0f, 0.0f, 0.0f);
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public BorderColors(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes right from the argument and top and bottom from rect. Left comes from rect only when
     * bit 1 of mask is set, otherwise from the argument. Example: copy(r, 5, 9, 0) gives (5,
     * r.top, 9, r.bottom), while mask 1 gives (r.left, r.top, 9, r.bottom).
     */
    public static BorderColors copy(BorderColors rect, float left, float right, int mask) {
        if ((mask & 1) != 0) left = rect.left;
        float top = rect.top;
        float bottom = rect.bottom;
        return new BorderColors(left, top, right, bottom);
    }

    /**
     * The test is half-open: left and top are inclusive, right and bottom exclusive. For (0, 0,
     * 10, 10), the point (0, 0) is inside and (10, 5) is not. A NaN coordinate fails every
     * comparison and so is outside.
     */
    public final boolean contains(long j) {
        float x = Float.intBitsToFloat((int) (j >> 32));
        // The mask keeps only the low 32 bits, which hold the y float's bits.
        float y = Float.intBitsToFloat((int) (j & 4294967295L));
        return x >= this.left & x < this.right & y >= this.top & y < this.bottom;
    }

    public final long getBottomCenter() {
        float f = this.right;
        float f2 = this.left;
        // The low half is masked because a negative int widened to long would sign-extend and
        // overwrite the x half. The result is the horizontal midpoint with the bottom edge: (0, 0,
        // 10, 4) gives (5, 4).
        return (((long) Float.floatToRawIntBits(((f - f2) / 2.0f) + f2)) << 32) | (((long) Float.floatToRawIntBits(this.bottom)) & 4294967295L);
    }

    public final long getCenter() {
        float f = this.right;
        float f2 = this.left;
        long j = ((long) Float.floatToRawIntBits(((f - f2) / 2.0f) + f2)) << 32;
        float f3 = this.bottom;
        float f4 = this.top;
        // Each midpoint is the near edge plus half the span, so (2, 2, 6, 10) gives (4, 6).
        return j | (((long) Float.floatToRawIntBits(((f3 - f4) / 2.0f) + f4)) & 4294967295L);
    }

    public final long packedSize() {
        float f = this.right - this.left;
        float f2 = this.bottom - this.top;
        // Width and height are plain differences and are not clamped. (2, 3, 10, 7) gives (8, 4),
        // and inverted edges give negative values.
        return (((long) Float.floatToRawIntBits(f)) << 32) | (((long) Float.floatToRawIntBits(f2)) & 4294967295L);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BorderColors)) {
            return false;
        }
        BorderColors rect = (BorderColors) obj;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        return Float.compare(this.left, rect.left) == 0 && Float.compare(this.top, rect.top) == 0 && Float.compare(this.right, rect.right) == 0 && Float.compare(this.bottom, rect.bottom) == 0;
    }

    public final long getTopLeft() {
        return (((long) Float.floatToRawIntBits(this.left)) << 32) | (((long) Float.floatToRawIntBits(this.top)) & 4294967295L);
    }

    public final BorderColors intersect(BorderColors other) {
        // The result is not clamped, so disjoint inputs give an inverted rectangle. (0, 0, 5, 5)
        // with (3, 3, 8, 8) gives (3, 3, 5, 5), but with (6, 6, 8, 8) it gives (6, 6, 5, 5), for
        // which isEmpty is true.
        return new BorderColors(Math.max(this.left, other.left), Math.max(this.top, other.top), Math.min(this.right, other.right), Math.min(this.bottom, other.bottom));
    }

    public final boolean isEmpty() {
        // Zero width or height counts as empty, as do inverted edges.
        return (this.left >= this.right) | (this.top >= this.bottom);
    }

    public final int hashCode() {
        // Folds the fields in the order left, top, right, bottom, with multiplier 31.
        return Float.hashCode(bottom) + StringBuilderUtils.hashFloat(right, StringBuilderUtils.hashFloat(top, Float.hashCode(left) * 31, 31), 31);
    }

    public final boolean overlaps(BorderColors other) {
        // The comparisons are strict, so rectangles that only share an edge do not overlap: (0, 0,
        // 5, 5) and (5, 0, 10, 5) give false.
        return (this.left < other.right) & (other.left < this.right) & (this.top < other.bottom) & (other.top < this.bottom);
    }

    public final BorderColors translate(float f, float f2) {
        return new BorderColors(this.left + f, this.top + f2, this.right + f, this.bottom + f2);
    }

    /**
     * The offset uses the same packing as contains: x from the high 32 bits, y from the low 32.
     * The size is unchanged.
     */
    public final BorderColors translatePacked(long packedOffset) {
        int xBits = (int) (packedOffset >> 32);
        int yBits = (int) (packedOffset & 4294967295L);
        float packedY = Float.intBitsToFloat(yBits);
        return new BorderColors(
                this.left + Float.intBitsToFloat(xBits),
                this.top + packedY,
                this.right + Float.intBitsToFloat(xBits),
                this.bottom + Float.intBitsToFloat(yBits));
    }

    /**
     * Each edge is formatted with formatRounded before being placed in the fromLTRB text.
     */
    public final String toString() {
        String sLeft = DelayHelper.formatRounded(this.left);
        String sTop = DelayHelper.formatRounded(this.top);
        String sRight = DelayHelper.formatRounded(this.right);
        String sBottom = DelayHelper.formatRounded(this.bottom);
        return StringBuilderUtils.newBuilder("Rect.fromLTRB(", sLeft, ", ", sTop, ", ").append(sRight).append(", ").append(sBottom).append(")").toString();
    }
}
