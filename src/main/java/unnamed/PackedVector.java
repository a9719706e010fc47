/*
 * Packs two floats into a long by their raw bit patterns and unpacks them for arithmetic,
 * formatting and length. box and pack(long) each wrap the long in a new object.
 */
package unnamed;

/**
 * A 2D offset packed into a long: x's float bits in the high 32 bits, y's in the low 32.
 */
public final class PackedVector {
    /**
     * format compares against this by exact bits, so only this very pattern prints as unspecified.
     */
    public static final long UNSPECIFIED = 0x7FC000007FC00000L;

    public final long packed;

    public PackedVector(long packed) {
        this.packed = packed;
    }

    public static PackedVector box(long packed) {
        return new PackedVector(packed);
    }

    /**
     * Example: x 1.25 and y -3 give "Offset(1.3, -3.0)"; the unspecified offset gives
     * "Offset.Unspecified".
     */
    public static String format(long packed) {
        if (packed == UNSPECIFIED) {
            return "Offset.Unspecified";
        }
        return "Offset(" + DelayHelper.formatRounded(x(packed)) + ", " + DelayHelper.formatRounded(y(packed)) + ')';
    }

    public static long pack(float x, float y) {
        // y is masked so its sign bit cannot spill into x's half.
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xFFFFFFFFL;
    }

    public static float x(long packed) {
        // An unsigned shift followed by truncation recovers each half's 32 bits.
        return Float.intBitsToFloat((int) (packed >>> 32));
    }

    public static float y(long packed) {
        return Float.intBitsToFloat((int) packed);
    }

    public static long add(long a, long b) {
        return pack(x(a) + x(b), y(a) + y(b));
    }

    /**
     * a moved back by b: a - b.
     */
    public static long offsetBy(long a, long b) {
        // Subtracts component by component: (5, 2) minus (1, 3) gives (4, -1).
        return pack(x(a) - x(b), y(a) - y(b));
    }

    /**
     * The distance from the origin.
     */
    public static float magnitude(long packed) {
        float x = x(packed);
        float y = y(packed);
        // The squares and their sum are computed in float and only the root in double; (3, 4)
        // gives 5.
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * The vector scaled by factor: a unit vector comes out with magnitude factor.
     */
    public static long withMagnitude(float factor, long packed) {
        // Nothing is normalised: a vector of length 2 scaled by 3 comes out with length 6.
        return pack(x(packed) * factor, y(packed) * factor);
    }

    public static PackedVector pack(long packed) {
        return new PackedVector(packed);
    }
}
