/*
 * Boxes a width and height packed into one long; equal compares two packed values bit for bit, so
 * equal sizes give equal longs.
 */
package unnamed;

/**
 * A boxed integer size: width in the high 32 bits, height in the low 32.
 */
public final class IntSize {
    public final long packed;

    public IntSize(long packed) {
        this.packed = packed;
    }

    public static boolean equal(long first, long second) {
        return first == second;
    }
}
