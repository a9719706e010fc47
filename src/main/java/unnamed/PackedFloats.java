/*
 * Equality compares raw bits, so 0.0 and -0.0 differ; format reads width, then height, so 2 by 3
 * gives Size(2.0, 3.0).
 */
package unnamed;

/** A size packed as two float bit patterns: width in the high 32 bits, height in the low. */
public final class PackedFloats {
    private PackedFloats() {
    }

    public static boolean equal(long a, long b) {
        return a == b;
    }

    public static String format(long size) {
        return "Size(" + Float.intBitsToFloat((int) (size >> 32)) + ", " + Float.intBitsToFloat((int) size) + ")";
    }
}
