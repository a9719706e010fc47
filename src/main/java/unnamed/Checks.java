/*
 * Static helpers that never return normally: each one throws, so a caller can end a path with a
 * message.
 */
package unnamed;

public abstract class Checks {
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Throws the same exception type as fail(String), but with a fixed message.
     */
    public static void fail() {
        throw new IllegalStateException("Check failed.");
    }
}
