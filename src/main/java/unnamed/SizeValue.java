/*
 * Wraps a 64-bit packed size in an object so it can be stored and compared. Width and height are
 * read back by reinterpreting each 32-bit half as float bits.
 */
package unnamed;

/**
 * A boxed size: width and height as two packed floats, width in the high 32 bits.
 */
public final class SizeValue {
    public final long packed;

    public SizeValue(long packed) {
        this.packed = packed;
    }

    public static SizeValue box(long packed) {
        return new SizeValue(packed);
    }

    public float width() {
        return Float.intBitsToFloat((int) (this.packed >> 32));
    }

    public float height() {
        return Float.intBitsToFloat((int) this.packed);
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by raw bits, so widths of 0.0f and -0.0f make unequal values.
        return other instanceof SizeValue && ((SizeValue) other).packed == this.packed;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.packed);
    }
}
