/*
 * Provides a modifier node that turns the insets handed down from an enclosing provider into its
 * own consumed insets, and pushes them to the nearest provider nodes beneath it. Subclasses derive
 * consumedInsets from parentInsets in computeConsumedInsets. updateConsumedInsets recomputes and
 * propagates, and each receiving node recomputes and propagates further in turn. onAttach consults
 * ancestors through a callback holding this node before the first update. onDetach passes
 * parentInsets through unchanged, so descendants stop seeing this node's consumption.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class ConsumedInsetsProviderNode extends ModifierNode implements TraversableNode {

    /**
     * Insets received from above. They start empty and are reset to empty when the node is reset.
     */
    public Insets2 parentInsets = ListUtils.EMPTY_INSETS;
    /**
     * Starts equal to parentInsets until the first update.
     */
    public Insets2 consumedInsets = parentInsets;

    @Override
    public final Object getTraversalKey() {
        // Both the ancestor lookup and propagation match provider nodes on this exact string.
        return "androidx.compose.foundation.layout.ConsumedInsetsProvider";
    }

    @Override
    public void onAttach() {
        CallbackLambda visitor = new CallbackLambda((byte) 28);
        visitor.first = this;
        VarHandle.storeStoreFence();
        UtilityFunctions.visitAncestorsOfElement(this, "androidx.compose.foundation.layout.ConsumedInsetsProvider", visitor);
        // Recomputes after the ancestor visit, so the result uses whatever parentInsets that visit
        // left.
        updateConsumedInsets();
    }

    @Override
    public void onDetach() {
        // After detach this node consumes nothing, and descendants receive the parent's insets
        // directly.
        consumedInsets = parentInsets;
        propagateConsumedInsets();
    }

    @Override
    public final void onReset() {
        parentInsets = ListUtils.EMPTY_INSETS;
    }

    public abstract Insets2 computeConsumedInsets(Insets2 parentInsets);

    public void updateConsumedInsets() {
        consumedInsets = computeConsumedInsets(parentInsets);
        propagateConsumedInsets();
    }

    // Hands the consumed insets to the nearest provider nodes below; their own subtrees are left to them.
    public final void propagateConsumedInsets() {
        // The walk requires an attached node, and the check runs before any links are read.
        if (!node.attached) {
            Assertions.fail("visitSubtreeIf called on an unattached node");
        }
        // Iterative depth-first walk over an explicit stack instead of recursion.
        NodeStack stack = new NodeStack(0, new ModifierNode[16]);
        ModifierNode node = this.node;
        // Starts from this node's parent link when present, otherwise from the subtree that
        // pushSubtree puts on the stack.
        ModifierNode parent = node.parent;
        if (parent == null) {
            NodeUtils.pushSubtree(stack, node);
        } else {
            stack.push(parent);
        }

        visitSubtree:
        while (true) {
            int size = stack.size;
            if (size == 0) {
                return;
            }
            size--;
            // Only nodes whose aggregate kind set has bit 18 are inspected. A branch without it is
            // not scanned, but its subtree is still pushed.
            int mask = 1 << 18;
            ModifierNode branch = (ModifierNode) stack.removeAt(size);

            if ((branch.aggregateKindSet & mask) != 0) {

                ModifierNode child = branch;
                while (child != null && child.attached) {
                    if ((child.aggregateKindSet & mask) != 0) {

                        ModifierNode node2 = child;
                        NodeStack mutableVector = null;

                        while (node2 != null) {
                            if (node2 instanceof TraversableNode traversableNode) {
                                TraversalControl traverseResult;
                                if ("androidx.compose.foundation.layout.ConsumedInsetsProvider".equals(traversableNode.getTraversalKey())) {
                                    ConsumedInsetsProviderNode consumedInsetsProviderNode = (ConsumedInsetsProviderNode) traversableNode;
                                    Insets2 providedInsets = this.consumedInsets;
                                    // Equal insets stop here, which ends the chain of recursive
                                    // updateConsumedInsets calls when nothing changed.
                                    if (!ObjectUtils.equal(consumedInsetsProviderNode.parentInsets, providedInsets)) {
                                        consumedInsetsProviderNode.parentInsets = providedInsets;
                                        consumedInsetsProviderNode.updateConsumedInsets();
                                    }
                                    traverseResult = TraversalControl.ContinueTraversal;
                                    // The final value skips the matched provider's subtree, which
                                    // that provider's own propagation covers.
                                    traverseResult = TraversalControl.SkipSubtreeAndContinueTraversal;
                                } else {
                                    traverseResult = TraversalControl.ContinueTraversal;
                                }

                                TraversalControl action = traverseResult;
                                if (action == TraversalControl.CancelTraversal) {
                                    return;
                                }

                                if (action == TraversalControl.SkipSubtreeAndContinueTraversal) {
                                    // Moves on to the next stacked branch without pushing this
                                    // branch's subtree.
                                    continue visitSubtree;
                                }

                            } else {
                                if ((node2.aggregateKindSet & mask) != 0
                                        && node2 instanceof DelegatingNode) {
                                    int count = 0;
                                    ModifierNode child2 = ((DelegatingNode) node2).delegate;
                                    while (child2 != null) {
                                        if ((child2.aggregateKindSet & mask) != 0) {
                                            count++;
                                            // One matching delegate is followed directly. With two
                                            // or more, all are stacked in mutableVector and popped
                                            // one at a time.
                                            if (count == 1) {
                                                node2 = child2;
                                            } else {
                                                if (mutableVector == null) {
                                                    mutableVector = new NodeStack(0, new ModifierNode[16]);
                                                }
                                                if (node2 != null) {
                                                    mutableVector.push(node2);
                                                    node2 = null;
                                                }
                                                mutableVector.push(child2);
                                            }
                                        }
                                        child2 = child2.parent;
                                    }
                                    if (count == 1) {
                                        continue;
                                    }
                                }
                            }
                            node2 = NodeUtils.pop(mutableVector);
                        }
                    }
                    child = child.parent;
                }
            }

            // Queues this branch's subtree for later iterations of the outer loop.
            NodeUtils.pushSubtree(stack, branch);
        }
    }
}
