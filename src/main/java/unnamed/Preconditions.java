/*
 * Static helpers that never return normally: each throws at once. Callers reach them only after
 * their own check has failed, and the compiler cannot tell that the call ends the path.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

/**
 * Throwers for broken state and argument checks.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void checkState(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * The only helper here that throws IllegalArgumentException rather than IllegalStateException.
     */
    public static void check(String message) {
        throw new IllegalArgumentException(message);
    }

    // A composer used against its own rules: an internal error of the runtime.
    public static void reportError(String message) {
        throw new IllegalStateException("Runtime internal error: unexpected or incorrect use of the composer (" + message + ")");
    }

    /**
     * Throws Kotlin's NoWhenBranchMatchedException, which is what an exhaustive when raises when
     * no branch matches.
     */
    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }
}
