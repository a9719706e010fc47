/*
 * Draws random session ids from a SecureRandom the caller supplies.
 */
package unnamed;

import java.security.SecureRandom;

public final class SessionIds {
    private SessionIds() {
    }

    /** A fresh positive session id. */
    public static long next(SecureRandom random) {
        // Clearing the sign bit keeps the result in 0 to Long.MAX_VALUE; for example, a draw of -1
        // becomes Long.MAX_VALUE.
        return random.nextLong() & Long.MAX_VALUE;
    }
}
