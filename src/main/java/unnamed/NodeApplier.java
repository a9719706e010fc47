/*
 * The contract the composer uses to edit a node tree through a cursor. down and up move the
 * current node, and inserts, removes and moves act on its children by index. The begin and end
 * hooks and reuse have defaults, so an implementation only has to supply the tree operations and
 * getCurrent.
 */
package unnamed;

/**
 * Applies the composer's node changes to a tree of nodes. down and up move the current node;
 * indexes are among the children of the current node.
 */
public interface NodeApplier {
    Object getCurrent();

    void down(Object node);

    void up();

    void insertTopDown(int index, Object instance);

    void insertBottomUp(int index, Object instance);

    void remove(int index, int count);

    void move(int from, int to, int count);

    /** Told before a composition pass changes the tree; nothing to do unless overridden. */
    default void onBeginChanges() {
    }

    /** Told after a composition pass changed the tree; nothing to do unless overridden. */
    default void onEndChanges() {
    }

    /** Tells the current node, when it wants to know, that it is taken again for new content. */
    default void reuse() {
        Object current = getCurrent();
        // Nodes that do not implement NodeLifecycleCallback are left untouched.
        if (current instanceof NodeLifecycleCallback) {
            ((NodeLifecycleCallback) current).onReuse();
        }
    }
}
