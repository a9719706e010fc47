/*
 * Holds one mutable scope reference, which stays null until something assigns it.
 */
package unnamed;

/** A coordinator's layer state: the scope whose host queues the layout nodes to revisit. */
public final class LayerState {
    public CoroutineScope2 scope;
}
