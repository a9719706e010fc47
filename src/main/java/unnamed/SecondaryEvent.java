package unnamed;

/**
 * An event that a ByteEventHandler of any kind but 0 hands on to the call waiting for it.
 */
public interface SecondaryEvent {
}
