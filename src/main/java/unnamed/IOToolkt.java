/*
 * Closes a resource after the block that used it. A checked failure on close is rethrown unchanged
 * through a generic cast, so callers need no throws clause.
 */
package unnamed;

public abstract class IOToolkt {
    // Closes after the block that used the resource; a failure while closing is added to the
    // block's failure, or thrown when the block ended normally (cause null).
    public static void closeWithSuppressed(AutoCloseable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            try {
                closeable.close();
            } catch (Exception e) {
                throw IOToolkt.<RuntimeException>sneakyThrow(e);
            }
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closing) {
            // The close failure is attached as suppressed, so the block's own failure stays the
            // one that propagates.
            cause.addSuppressed(closing);
        }
    }

    /**
     * The unchecked cast to T is erased at run time, so any Throwable, checked or not, escapes
     * as-is.
     */
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
