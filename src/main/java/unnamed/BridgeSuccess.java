/*
 * Success response carrying the card's state, which toString prints.
 */
package unnamed;

public final class BridgeSuccess extends BridgeResponse {
    public CardState status;

    @Override
    public String toString() {
        return "BridgeSuccess(status=" + status + ")";
    }
}
