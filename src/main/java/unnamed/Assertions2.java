/*
 * A static helper that always throws IllegalStateException with the given message.
 */
package unnamed;

/**
 * Fails a broken precondition.
 */
public final class Assertions2 {
    private Assertions2() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
