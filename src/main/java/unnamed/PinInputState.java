/*
 * A stateless step of the connection flow, shared through its single INSTANCE so it can be
 * compared by identity.
 */
package unnamed;

/** The PIN screen asks whether to go on to the PIN form. */
public final class PinInputState implements ConnectionState {
    public static final PinInputState INSTANCE = new PinInputState();

    private PinInputState() {
    }
}
