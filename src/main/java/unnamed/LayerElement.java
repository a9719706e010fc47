package unnamed;

/** A graphics layer: block sets the layer's properties, again whenever the element changes. */
public final class LayerElement extends ModifierNodeElement {
    public final Transformer block;

    public LayerElement(Transformer block) {
        this.block = block;
    }

    @Override
    public ModifierNode create() {
        LayerNode node = new LayerNode();
        update(node);
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        LayerNode layer = (LayerNode) node;
        layer.block = block;
        layer.props = new LayerProps();
        block.apply(layer.props);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LayerElement && ((LayerElement) other).block == block;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(block);
    }

    public static final class LayerNode extends ModifierNode {
        public Transformer block;
        public LayerProps props;
    }
}
