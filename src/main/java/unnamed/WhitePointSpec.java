/*
 * Describes a white point by its xy chromaticity, with shared D50 and D65 constants; toXyz derives
 * the tristimulus values with luminance fixed to 1.
 */
package unnamed;

/**
 * A white point by its chromaticity (x, y).
 */
public final class WhitePointSpec {
    public static final WhitePointSpec D50 = new WhitePointSpec(0.34567f, 0.35850f);
    public static final WhitePointSpec D65 = new WhitePointSpec(0.31271f, 0.32902f);

    public final float x;
    public final float y;

    public WhitePointSpec(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The white point in XYZ, with Y = 1.
     */
    public float[] toXyz() {
        // X is x/y and Z is (1-x-y)/y, so D65 gives about (0.9504, 1, 1.0889); a y of zero divides
        // by zero.
        return new float[] {x / y, 1.0f, (1.0f - x - y) / y};
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WhitePointSpec && Float.compare(((WhitePointSpec) other).x, x) == 0
                && Float.compare(((WhitePointSpec) other).y, y) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Float.hashCode(x) + Float.hashCode(y);
    }
}
