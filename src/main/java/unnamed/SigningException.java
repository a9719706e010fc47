/*
 * A checked exception, so callers must catch or declare it.
 */
package unnamed;

/** Signing material could not be written. */
public final class SigningException extends Exception {
    public SigningException(String message) {
        super(message);
    }
}
