package unnamed;

/**
 * Common super-interface of the layout and composition listeners (ComposeBridge, InputListener,
 * Resolver2, IntrinsicMeasurable).
 */
public interface Listener {
}
