/*
 * Failure response carrying its kind, which toString prints.
 */
package unnamed;

public final class BridgeFailure extends BridgeResponse {
    public BridgeFailureKind code;

    @Override
    public String toString() {
        return "BridgeFailure(code=" + code + ")";
    }
}
