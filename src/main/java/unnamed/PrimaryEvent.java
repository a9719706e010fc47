package unnamed;

/**
 * An event that a ByteEventHandler of kind 0 hands on to the call waiting for it.
 */
public interface PrimaryEvent {
}
