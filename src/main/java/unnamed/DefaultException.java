/*
 * An unchecked exception with two forms: one with no message, and one that wraps a cause.
 */
package unnamed;

/**
 * Thrown when a value matches none of the branches the code expects.
 */
public final class DefaultException extends RuntimeException {
    public DefaultException() {
        super();
    }

    public DefaultException(Throwable cause) {
        super(cause);
    }
}
