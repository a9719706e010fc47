/*
 * Offsets are compared as whole longs, so both halves must match exactly.
 */
package unnamed;

public final class OffsetUtils {
    private OffsetUtils() {
    }

    /** Whether two packed int offsets (x high, y low) are equal. */
    public static boolean equalsOffset(long a, long b) {
        return a == b;
    }
}
