/*
 * An unchecked exception that carries an untyped failure used as a fallback message.
 */
package unnamed;

/**
 * Thrown when a signed document does not verify; failure says why (LimitFailure, PathFailure or
 * a VerificationFailures value).
 */
public final class SignatureError extends RuntimeException {
    public Object failure;

    public SignatureError(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        // With a null message the failure's string form is used instead, which is the text "null"
        // when failure is also unset.
        return message != null ? message : String.valueOf(this.failure);
    }
}
