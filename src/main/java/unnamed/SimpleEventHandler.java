/*
 * Holds one VerificationError kind, and toString prints it as VerificationFailed.
 */
package unnamed;

/** Why a card verification failed. */
public final class SimpleEventHandler {
    public VerificationError kind;

    @Override
    public String toString() {
        return "VerificationFailed(kind=" + kind + ")";
    }
}
