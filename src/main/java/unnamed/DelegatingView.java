package unnamed;

/**
 * Forwards intrinsic size queries and measurement to the wrapper's measure policy, passing the
 * layout node's inner wrapper as the measurable.
 */
public final class DelegatingView extends LayoutWrapper {

    public final NodeWrapper wrapper;

    public DelegatingView(NodeWrapper wrapper) {
        super(wrapper);
        this.wrapper = wrapper;
    }

    @Override
    public final int minIntrinsicWidth(int height) {
        NodeWrapper wr = wrapper;
        return wr.measurePolicy.minIntrinsicWidth(
                this,
                wr.layoutNode.getInnerWrapper(),
                height
        );
    }

    @Override
    public final int maxIntrinsicWidth(int height) {
        NodeWrapper wr = wrapper;
        return wr.measurePolicy.maxIntrinsicWidth(
                this,
                wr.layoutNode.getInnerWrapper(),
                height
        );
    }

    @Override
    public final int minIntrinsicHeight(int width) {
        NodeWrapper wr = wrapper;
        return wr.measurePolicy.minIntrinsicHeight(
                this,
                wr.layoutNode.getInnerWrapper(),
                width
        );
    }

    @Override
    public final Placeable measure(long constraints) {
        // Constraints are checked before the policy runs, so invalid values never reach it.
        checkMeasureConstraints(constraints);
        ConstraintUtils.check(constraints);
        NodeWrapper wr = wrapper;
        setMeasureResult(wr.measurePolicy.measure(
                this,
                wr.layoutNode.getInnerWrapper(),
                constraints
        ));
        // The wrapper itself is returned as the Placeable once the measure result is stored.
        return this;
    }

    @Override
    public final int maxIntrinsicHeight(int width) {
        NodeWrapper wr = wrapper;
        return wr.measurePolicy.maxIntrinsicHeight(
                this,
                wr.layoutNode.getInnerWrapper(),
                width
        );
    }

    @Override
    public final int getAlignmentLine(AlignmentLine line) {
        // The computed value is cached in alignmentLines before it is returned.
        int alignmentLine = MiscUtils.calculateAlignmentLine(this, line);
        alignmentLines.setAlignmentLine(alignmentLine, line);
        return alignmentLine;
    }
}
