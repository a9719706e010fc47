/*
 * Holds the outcome of a finished document check as an immutable value; a null result means the
 * check produced none.
 */
package unnamed;

/**
 * A finished document check: its result, or null when the check gave none.
 */
public final class SessionResultState {
    public final VerificationResult result;

    public SessionResultState(VerificationResult result) {
        this.result = result;
    }
}
