/*
 * Extends Error rather than Exception, so catch blocks for Exception do not catch it.
 */
package unnamed;

/**
 * A failure of the coroutine machinery itself, passed to the context's exception handling.
 */
public final class FatalCoroutineError extends Error {
    public FatalCoroutineError(String message, Throwable cause) {
        super(message, cause);
    }
}
