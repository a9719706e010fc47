/*
 * Boxes a primitive long into a Long by autoboxing.
 */
package unnamed;

public final class BoxUtils {
    private BoxUtils() {
    }

    public static Long box(long value) {
        return value;
    }
}
