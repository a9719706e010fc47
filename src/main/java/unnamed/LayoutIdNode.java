/*
 * Discards the incoming parent data and returns its layoutId; since LayoutNode folds parent data
 * from the inside out, this id overrides data set by nodes inside it.
 */
package unnamed;

/** Tags its layout node with an id its parent's measure policy finds it by. */
public final class LayoutIdNode extends ModifierNode implements ParentDataNode {
    public Object layoutId;

    @Override
    public Object modifyParentData(Object parentData) {
        return layoutId;
    }
}
