/*
 * Carries one failure reason; toString prints it as TransportFailure(reason=...).
 */
package unnamed;

public final class TransportFailure {
    public FailureReason reason;

    @Override
    public String toString() {
        return "TransportFailure(reason=" + reason + ")";
    }
}
