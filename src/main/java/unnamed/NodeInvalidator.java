/*
 * Batches focus invalidation: scheduleInvalidate puts one callback to invalidateNodes on the
 * owner's invalidation queue and marks the batch as scheduled. invalidateNodes drains both node
 * lists, refreshes attached focus nodes and the tree, then clears the mark so the next batch can
 * be scheduled.
 */
package unnamed;

public final class NodeInvalidator {
    public ListenerList invalidateListener;
    public boolean invalidated;
    public ListenerList listeners;
    public OwnerView owner;
    public NodeTree nodeTree;

    public final void scheduleInvalidate() {
        // Repeat calls before invalidateNodes runs are no-ops, so a batch is queued at most once.
        if (this.invalidated) {
            return;
        }
        OwnerView view = this.owner;
        MethodRef callback = new MethodRef(0, this, NodeInvalidator.class, "invalidateNodes", "invalidateNodes()V", 0, (byte) 3);
        CallbackQueue queue = view.getInvalidationQueue();
        // The contains check also keeps an equal callback from being queued twice.
        if (!queue.contains(callback)) {
            queue.add(callback);
        }
        this.invalidated = true;
    }

    /**
     * Runs the queued invalidation: the waiting focus targets, then the waiting focus observers,
     * re-read their focus state, and the focus tree re-reads its own.
     */
    public final void invalidateNodes() {
        // Draining empties both lists. Entries that are not FocusNodes, or that are detached, are
        // dropped without being refreshed.
        for (Object node : invalidateListener.drain()) {
            if (node instanceof FocusNode focusNode && focusNode.attached) {
                focusNode.invalidateFocus();
            }
        }
        for (Object node : listeners.drain()) {
            if (node instanceof FocusNode focusNode && focusNode.attached) {
                focusNode.invalidateFocus();
            }
        }
        // nodeTree may be null, in which case only the listed nodes are refreshed.
        if (nodeTree != null) {
            nodeTree.onNodesInvalidated();
        }
        // The flag is cleared only after both lists and the tree are processed.
        invalidated = false;
    }
}
