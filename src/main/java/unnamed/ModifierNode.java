/*
 * Base of modifier nodes: it holds the chain links and kind sets, and its run methods call the
 * attach, detach and reset hooks that subclasses override.
 */
package unnamed;

/**
 * A node of a layout's modifier chain, linked to its parent and child; kindSet says which node
 * kinds it is and aggregateKindSet which kinds it and the nodes below it hold.
 */
public abstract class ModifierNode implements ModifierNodeScope {
    /**
     * Starts as the node itself.
     */
    public ModifierNode node = this;
    public int kindSet;
    public int aggregateKindSet;
    public ModifierNode parent;
    public ModifierNode child;
    /**
     * Changed only by markAttached and markDetached; runAttach and runDetach call the hooks
     * without touching it, so callers must order the two steps.
     */
    public boolean attached;

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void onReset() {
    }

    public void markAttached() {
        attached = true;
    }

    public void runAttach() {
        onAttach();
    }

    public void runDetach() {
        onDetach();
    }

    public void markDetached() {
        attached = false;
    }

    public void resetState() {
        onReset();
    }

    /** Whether the node is attached, so that its callbacks may run. */
    public boolean isActive() {
        return attached;
    }

    public ObserverScope observerScope;
    public LayoutNode layoutNode;
}
