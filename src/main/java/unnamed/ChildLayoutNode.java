package unnamed;

public final class ChildLayoutNode extends ChildNodeBase {
    @Override
    public final ChildNode createChild(CoroutineContext context, int capacity, ChildSpec spec) {
        // Every child shares this node's source, so getLayoutNode returns the same flow down the
        // tree.
        return new ChildLayoutNode(this.source, context, capacity, spec);
    }

    @Override
    public final SuspendableFlow getLayoutNode() {
        return this.source;
    }

    public ChildLayoutNode(SuspendableFlow source, CoroutineContext context, int capacity, ChildSpec spec) {
        super(source, context, capacity, spec);
    }
}
