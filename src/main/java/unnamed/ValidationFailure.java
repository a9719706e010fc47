/*
 * An unchecked exception that carries a message together with the underlying cause of the failure.
 */
package unnamed;

/** A resource that could not be loaded; the cause tells why. */
public final class ValidationFailure extends RuntimeException {
    public ValidationFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
