/*
 * Carries a layout id: create and update copy the id into a LayoutIdNode, and elements with equal
 * ids are equal, so only a changed id updates the node.
 */
package unnamed;

public final class LayoutIdElement extends ModifierNodeElement {
    public final Object layoutId;

    public LayoutIdElement(Object layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public ModifierNode create() {
        LayoutIdNode node = new LayoutIdNode();
        update(node);
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        ((LayoutIdNode) node).layoutId = layoutId;
    }

    @Override
    public boolean equals(Object other) {
        // ObjectUtils.areEqual compares by value, so an equal id built anew still matches.
        return other instanceof LayoutIdElement && ObjectUtils.areEqual(((LayoutIdElement) other).layoutId, layoutId);
    }

    @Override
    public int hashCode() {
        return layoutId.hashCode();
    }
}
