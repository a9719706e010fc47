/*
 * An unchecked exception, so callers need not declare it; it carries only a message.
 */
package unnamed;

/** Signing cannot start: no signing key is at hand. */
public final class SigningUnavailableException extends RuntimeException {
    public SigningUnavailableException(String message) {
        super(message);
    }
}
