/*
 * Both methods compare raw 64-bit patterns, so values that differ in any bit are unequal.
 */
package unnamed;

/**
 * Comparisons of packed values (colours, sizes) by their bits.
 */
public final class FloatUtils {
    private FloatUtils() {
    }

    public static boolean valuesEqual(long first, long second) {
        return first == second;
    }

    public static boolean sameValue(long first, long second) {
        return first == second;
    }
}
