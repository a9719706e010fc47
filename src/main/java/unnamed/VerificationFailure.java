/*
 * Wraps one VerificationError; toString prints it as VerificationFailure(error=NAME).
 */
package unnamed;

public final class VerificationFailure {
    public VerificationError error;

    @Override
    public String toString() {
        return "VerificationFailure(error=" + error + ")";
    }
}
