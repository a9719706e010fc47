/*
 * Compares packed size values by their whole 64-bit pattern, width and height together.
 */
package unnamed;

public final class SizeUtils {
    private SizeUtils() {
    }

    /** Whether two packed int sizes (width high, height low) are equal. */
    public static boolean isSameSize(long a, long b) {
        return a == b;
    }
}
