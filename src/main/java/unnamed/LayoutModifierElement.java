/*
 * An element over a three-argument measure lambda, which create and update copy into a
 * LayoutModifierNode. Two elements are equal only when they hold the same lambda instance, so a
 * new lambda on every composition makes the node update.
 */
package unnamed;

/**
 * Element of a layout modifier: the content is measured and placed by the measure lambda, which
 * gets the measure scope, the wrapped measurable and the constraints.
 */
public final class LayoutModifierElement extends ModifierNodeElement {
    /**
     * It is not set by a constructor and must be assigned before create, or the node gets null.
     */
    public ComposableFunction measure;

    @Override
    public ModifierNode create() {
        LayoutModifierNode node = new LayoutModifierNode();
        node.measure = measure;
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        ((LayoutModifierNode) node).measure = measure;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LayoutModifierElement && ((LayoutModifierElement) other).measure == measure;
    }

    @Override
    public int hashCode() {
        return measure.hashCode();
    }
}
