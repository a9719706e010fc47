package unnamed;

/**
 * Common super-interface of the layout and composition listeners (ComposeBridge, InputListener,
 * Resolver2, IntrinsicMeasurable).
 */
public interface Listener {
    /**
     * Called when the density the node works in changes; nothing by default.
     */
    default void onPause() {
    }
}
