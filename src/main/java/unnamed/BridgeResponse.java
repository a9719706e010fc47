package unnamed;

/** What the native bridge answers to a card-access probe: a success or a failure. */
public abstract class BridgeResponse {
}
