/*
 * modifyParentData ignores the incoming data and returns the node itself, so the parent reads
 * alignment from this node.
 */
package unnamed;

/**
 * A box child's own alignment, given through its modifier; the box places the child by it
 * instead of the box's alignment.
 */
public final class TransitionState extends ModifierNode implements ParentDataNode {
    public BoxAlignment alignment;

    @Override
    public Object modifyParentData(Object parentData) {
        return this;
    }
}
