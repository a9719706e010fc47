/*
 * A modifier element carrying a minimum height provider, which create and update hand to a
 * LabelMinHeightNode.
 */
package unnamed;

public final class LabelMinHeight extends ModifierNodeElement {
    public final FloatProvider minHeight;

    public LabelMinHeight(FloatProvider minHeight) {
        this.minHeight = minHeight;
    }

    /** The modifier keeping a text field's label at least minHeight dp high. */
    public static ChainableModifier modifier(ChainableModifier modifier, FloatProvider minHeight) {
        return modifier.then(new LabelMinHeight(minHeight));
    }

    @Override
    public ModifierNode create() {
        LabelMinHeightNode node = new LabelMinHeightNode();
        // Reuses update's assignment so a new node starts with the provider an update would give
        // it.
        update(node);
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        ((LabelMinHeightNode) node).minHeight = minHeight;
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by provider identity, matching the identity hash, so elements built from
        // distinct providers differ.
        return other instanceof LabelMinHeight && ((LabelMinHeight) other).minHeight == minHeight;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(minHeight);
    }
}
