/*
 * Both methods cast the listener to ModifierNode, so a listener that is not one throws; neither
 * sets the listener field.
 */
package unnamed;

/**
 * Runs the node made by a ListenerFactory as its delegate.
 */
public final class ListenerNode extends DelegatingNode {
    public Listener listener;

    public final void attach(Listener listener) {
        delegate((ModifierNode) listener);
    }

    public final void detach(Listener listener) {
        undelegate((ModifierNode) listener);
    }
}
