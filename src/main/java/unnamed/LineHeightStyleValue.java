/*
 * Immutable value pair compared by content, with equality and hash both reading the alignment
 * through its float bits.
 */
package unnamed;

/**
 * Where text sits inside a taller line (alignment 0 top .. 1 bottom) and which ends of the
 * paragraph keep the extra space (trim bits: 1 first line top, 16 last line bottom).
 */
public final class LineHeightStyleValue {
    public final float alignment;
    public final int trim;

    public LineHeightStyleValue(float alignment, int trim) {
        this.alignment = alignment;
        this.trim = trim;
    }

    @Override
    public boolean equals(Object other) {
        // Float.compare makes NaN equal to itself and tells 0.0 from -0.0, which matches
        // Float.hashCode.
        return other instanceof LineHeightStyleValue && Float.compare(((LineHeightStyleValue) other).alignment, this.alignment) == 0 && ((LineHeightStyleValue) other).trim == this.trim;
    }

    @Override
    public int hashCode() {
        // Example: alignment 0 and trim 17 hash to 17, since Float.hashCode(0.0f) is 0.
        return Float.hashCode(this.alignment) * 31 + this.trim;
    }

    @Override
    public String toString() {
        return "LineHeightStyle(alignment=" + this.alignment + ", trim=" + this.trim + ")";
    }
}
