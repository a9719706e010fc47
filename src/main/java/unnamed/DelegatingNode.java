/*
 * An abstract node that keeps its delegates in a singly linked list. The list starts at delegate
 * and continues through child, and each new delegate is put at the front. Attaching runs this node
 * first and then its delegates. Detaching runs the delegates first and this node last, and marking
 * always comes before running or after it. kindSet is the union of selfKindSet and every
 * delegate's kindSet, so subclasses must keep selfKindSet current.
 */
package unnamed;

/**
 * A modifier node that hands parts of its work to delegate nodes: they share this node as their
 * node, are linked from delegate through child, and follow its attach and detach. selfKindSet holds
 * the kinds of this node alone, kindSet also those of its delegates.
 */
public abstract class DelegatingNode extends ModifierNode {
    /**
     * This is the most recently added delegate, or null when there are none.
     */
    public ModifierNode delegate;
    public int selfKindSet;

    public ModifierNode delegate(ModifierNode delegateNode) {
        delegateNode.node = node;
        delegateNode.parent = this;
        delegateNode.child = delegate;
        delegate = delegateNode;
        // Adding only ever widens kindSet; removal recomputes it in undelegate.
        kindSet |= delegateNode.kindSet;
        // A delegate added while this node is attached is marked and then attached at once, so it
        // doesn't miss the attach it would otherwise have had.
        if (attached) {
            delegateNode.markAttached();
            delegateNode.runAttach();
        }
        return delegateNode;
    }

    public void undelegate(ModifierNode delegateNode) {
        ModifierNode previous = null;
        for (ModifierNode current = delegate; current != null; previous = current, current = current.child) {
            if (current == delegateNode) {
                if (current.attached) {
                    current.runDetach();
                    current.markDetached();
                }
                if (previous == null) {
                    delegate = current.child;
                } else {
                    previous.child = current.child;
                }
                // The removed node becomes its own node again and loses its links, so it no longer
                // points into this chain.
                current.node = current;
                current.child = null;
                current.parent = null;
                // Bits can't simply be cleared, because another delegate or this node may hold the
                // same kind. The set is rebuilt from selfKindSet plus the delegates that remain.
                int newKindSet = selfKindSet;
                for (ModifierNode remaining = delegate; remaining != null; remaining = remaining.child) {
                    newKindSet |= remaining.kindSet;
                }
                kindSet = newKindSet;
                return;
            }
        }
        // Removing a node that was never delegated here, or was already removed, throws.
        throw new IllegalStateException("Could not find delegate: " + delegateNode);
    }

    @Override
    public void markAttached() {
        // This node is marked before its delegates, which mirrors the reverse order used in
        // markDetached.
        super.markAttached();
        for (ModifierNode current = delegate; current != null; current = current.child) {
            current.markAttached();
        }
    }

    @Override
    public void runAttach() {
        super.runAttach();
        for (ModifierNode current = delegate; current != null; current = current.child) {
            current.runAttach();
        }
    }

    @Override
    public void runDetach() {
        // Delegates detach before this node, so they can still reach it while they tear down.
        for (ModifierNode current = delegate; current != null; current = current.child) {
            current.runDetach();
        }
        super.runDetach();
    }

    @Override
    public void markDetached() {
        for (ModifierNode current = delegate; current != null; current = current.child) {
            current.markDetached();
        }
        super.markDetached();
    }

    @Override
    public void resetState() {
        super.resetState();
        for (ModifierNode current = delegate; current != null; current = current.child) {
            current.resetState();
        }
    }
}
