/*
 * One helper that always throws UnsupportedOperationException about entering or exiting the global
 * snapshot.
 */
package unnamed;

/**
 * Refuses operations a class does not support.
 */
public final class ErrorUtils {
    private ErrorUtils() {
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException("Cannot enter or exit the global snapshot");
    }
}
