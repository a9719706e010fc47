/*
 * A checked exception whose message is the code's name; the code itself is kept for callers.
 */
package unnamed;

public final class VerificationException extends Exception {
    public final ErrorCode code;

    public VerificationException(ErrorCode code) {
        super(code.name());
        this.code = code;
    }
}
