/*
 * Flow operator that keeps its upstream flow: create builds a new instance on the same source with
 * the given context, capacity and overflow policy.
 */
package unnamed;

public final class ChildLayoutNode extends FlowOperatorBase {
    @Override
    public final FlowBase create(CoroutineContext context, int capacity, OverflowPolicy spec) {
        return new ChildLayoutNode(this.flow, context, capacity, spec);
    }

    @Override
    public final FlowSource getLayoutNode() {
        return this.flow;
    }

    public ChildLayoutNode(FlowSource source, CoroutineContext context, int capacity, OverflowPolicy spec) {
        super(source, context, capacity, spec);
    }
}
