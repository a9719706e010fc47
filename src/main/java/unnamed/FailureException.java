/*
 * A runtime exception carrying a message and a cause. Its FailureDetail field is assigned
 * separately from the constructor.
 */
package unnamed;

public final class FailureException extends RuntimeException {

    public FailureDetail detail;

    public FailureException(String str, Throwable th) {
        super(str, th);
    }
}
