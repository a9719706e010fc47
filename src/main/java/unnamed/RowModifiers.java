/*
 * Supplies the weight that a row's child carries. WeightElement creates a WeightNode or updates
 * one in place, and the node hands itself over as the child's parent data for RowPolicy to read.
 */
package unnamed;

/** Modifiers a row's children use: a weight shares out the row's width left after the others. */
public final class RowModifiers {
    private RowModifiers() {
    }

    /** Weight 1 that fills its share. */
    public static ChainableModifier weighted() {
        // A child's share is its weight over the total weight, so a lone weighted child gets all
        // the width left.
        return EmptyModifier.INSTANCE.then(new WeightElement(1.0F, true));
    }

    public static final class WeightElement extends ModifierNodeElement {
        public final float weight;
        public final boolean fill;

        public WeightElement(float weight, boolean fill) {
            this.weight = weight;
            this.fill = fill;
        }

        @Override
        public ModifierNode create() {
            WeightNode node = new WeightNode();
            node.weight = weight;
            node.fill = fill;
            return node;
        }

        @Override
        public void update(ModifierNode node) {
            ((WeightNode) node).weight = weight;
            ((WeightNode) node).fill = fill;
        }

        @Override
        public boolean equals(Object other) {
            // Equality and hashCode use exactly weight and fill, so two elements with the same
            // values are equal.
            return other instanceof WeightElement && ((WeightElement) other).weight == weight && ((WeightElement) other).fill == fill;
        }

        @Override
        public int hashCode() {
            return Float.hashCode(weight) * 31 + Boolean.hashCode(fill);
        }
    }

    /** The parent data a row reads: the child's weight and whether it fills its share. */
    public static final class WeightNode extends ModifierNode implements ParentDataNode {
        public float weight;
        public boolean fill;

        @Override
        public Object modifyParentData(Object parentData) {
            // Ignores whatever parent data came before and returns itself, which is why RowPolicy
            // tests each child's value for a WeightNode.
            return this;
        }
    }
}
