/*
 * Listener with no-op defaults for ticks and node-coordinate events, so implementers override only
 * what they need.
 */
package unnamed;

public interface ExtendedListener extends ListenerBase, Listener {
    @Override
    default void onTick(long tick) {}

    default void onEvent(NodeCoordinates event) {}
}
