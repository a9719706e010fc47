/*
 * Gathers small static helpers: a one-element set, a pass-through continuation, a uniform-corner
 * test for rounded rectangles, and string resource lookups through the composer.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class SetUtils {
    private SetUtils() {
    }

    /** The set holding pattern as its one hint. */
    public static Set<String> parseSet(String pattern) {
        // Collections.singleton gives an immutable set, so callers cannot add more hints to it.
        return Collections.singleton(pattern);
    }

    /**
     * The continuation a suspension resumes; a Handle built on it goes through the context's
     * dispatcher itself when it resumes.
     */
    public static Continuation intercepted(Continuation continuation) {
        // Returns the same continuation; any dispatching happens when it is resumed.
        return continuation;
    }

    /** True when all four corners share one radius, the same in x and y, so no path is needed. */
    public static boolean isEmpty(RoundRectValue rect) {
        long radius = rect.topLeftRadius;
        // Needs all corners equal as well as the top-left radius's upper 32 bits equal to its
        // lower 32 bits, compared as raw ints; the other corners pass through hasSameCornerRadius.
        return rect.hasSameCornerRadius() && (int) (radius >> 32) == (int) radius;
    }

    /** The string id of the app's resources. */
    public static String string(int id, Scope composer) {
        return StringResources.get(id, composer);
    }

    /** The format string id filled with args. */
    public static String formatString(int id, Object[] args, Scope composer) {
        return StringResources.format(id, args, composer);
    }
}
