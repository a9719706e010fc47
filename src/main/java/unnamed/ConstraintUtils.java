/*
 * Static check for packed Constraints values; the private constructor prevents instances.
 */
package unnamed;

public final class ConstraintUtils {
    private ConstraintUtils() {
    }

    /** Refuses constraints whose minimum exceeds their maximum or that are negative. */
    public static void check(long constraints) {
        int minWidth = Constraints.minWidth(constraints);
        int maxWidth = Constraints.maxWidth(constraints);
        int minHeight = Constraints.minHeight(constraints);
        int maxHeight = Constraints.maxHeight(constraints);
        // Decoded values are 0 to 65534 or INFINITY, so a long built by Constraints.create always
        // passes. Only a long assembled by other means, e.g. min width 10 with max width 5, is
        // refused.
        if (minWidth < 0 || minHeight < 0 || minWidth > maxWidth || minHeight > maxHeight) {
            throw new IllegalArgumentException("Invalid constraints: width " + minWidth + ".." + maxWidth + ", height " + minHeight + ".." + maxHeight);
        }
    }
}
