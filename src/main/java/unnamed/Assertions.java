package unnamed;

import kotlin.NoWhenBranchMatchedException;

/**
 * Failures for branches that the code holds impossible, and for broken checks.
 */
public final class Assertions {
    private Assertions() {
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    // Kotlin's exhaustive-when fallback: a case the enum or sealed type cannot hold.
    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }
}
