/*
 * Each call makes a new FailureResult holding the given throwable as it is; nothing is thrown.
 */
package unnamed;

public final class Results {
    /** The failed outcome of a block that threw. */
    public static Object failure(Throwable exception) {
        FailureResult failure = new FailureResult();
        failure.exception = exception;
        return failure;
    }
}
