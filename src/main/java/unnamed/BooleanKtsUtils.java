/*
 * Tells whether a float lies strictly within 0.01 of zero, so 0.01 itself does not.
 */
package unnamed;

public final class BooleanKtsUtils {
    private BooleanKtsUtils() {
    }

    public static boolean isNearZero(float value) {
        return Math.abs(value) < 0.01f;
    }
}
