/*
 * Ties recorded reads to one observer node; the shared onReadsChanged transformer forwards each
 * change to that node.
 */
package unnamed;

/** The scope an observer node's reads are recorded under. */
public final class ObserverScope {
    /** Tells the scope's node of the change while the node is still attached. */
    public static final Transformer onReadsChanged = scope -> {
        // The argument must be an ObserverScope. A null node, a node that is not a modifier node,
        // or a detached node gets no callback.
        ObserverNode node = ((ObserverScope) scope).node;
        if (node instanceof ModifierNode && ((ModifierNode) node).attached) {
            node.onObservedReadsChanged();
        }
        return kotlin.Unit.INSTANCE;
    };

    public ObserverNode node;
}
