/*
 * A depth-first walk over modifier nodes and layout nodes that uses an explicit stack instead of
 * recursion.
 */
package unnamed;

import java.util.ArrayDeque;

public final class NodeTraversal {
    /**
     * Visits, in order, the traversable nodes with the given key below root: the rest of root's
     * modifier chain (delegates included), then the chains of the layout children. The walk ends
     * when visitor returns FALSE.
     */
    public static void traverse(Object root, Object key, Transformer visitor) {
        ArrayDeque<Object> pending = new ArrayDeque<>();
        // A modifier root is not visited itself: the walk starts at its parent, and a root without
        // a parent visits nothing.
        if (root instanceof ModifierNode node) {
            if (node.parent != null) {
                pending.push(node.parent);
            }
        } else {
            pending.push(root);
        }
        while (!pending.isEmpty()) {
            Object next = pending.pop();
            if (next instanceof LayoutNode layoutNode) {
                // Children are pushed last-first and the chain head after them, so the node's own
                // chain pops before its first child.
                for (int i = layoutNode.children.size() - 1; i >= 0; i--) {
                    pending.push(layoutNode.children.get(i));
                }
                if (layoutNode.nodes.head != null) {
                    pending.push(layoutNode.nodes.head);
                }
                continue;
            }
            ModifierNode node = (ModifierNode) next;
            if (node.parent != null) {
                pending.push(node.parent);
            }
            // The delegate is pushed after the parent, so it pops first. The node itself is
            // checked before either.
            if (node instanceof DelegatingNode delegating && delegating.delegate != null) {
                pending.push(delegating.delegate);
            }
            // Any visitor result other than FALSE, null included, keeps the walk going.
            if (node instanceof TraversableNode traversable && ObjectUtils.equal(key, traversable.getTraversalKey())
                    && Boolean.FALSE.equals(visitor.apply(traversable))) {
                return;
            }
        }
    }
}
