/*
 * Modifier element whose node only stores a BrushSpec; create fills a new SpecNode through update.
 */
package unnamed;

/** The modifier element of a BrushSpec: its node keeps the spec. */
public final class BrushSpecModifier extends ModifierNodeElement {
    public BrushSpec spec;

    @Override
    public ModifierNode create() {
        SpecNode node = new SpecNode();
        update(node);
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        ((SpecNode) node).spec = spec;
    }

    @Override
    public boolean equals(Object other) {
        // Specs are compared by identity, so two specs of the same kind make different elements;
        // hashCode uses identityHashCode to match.
        return other instanceof BrushSpecModifier && ((BrushSpecModifier) other).spec == spec;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(spec);
    }

    public static final class SpecNode extends ModifierNode {
        public BrushSpec spec;
    }
}
