/*
 * Layout wrapper that answers intrinsic-size and measurement queries by delegating to the
 * wrapper's measurable, passing itself and the skin of the wrapper's wrapped node. measure stores
 * the delegate's result with setMeasureResult and returns itself as the placeable.
 * getAlignmentLine computes the line and records it in lookup.
 */
package unnamed;

public final class DelegatingView extends LayoutWrapper {

    public final LayoutRegion wrapper;

    public DelegatingView(LayoutRegion wrapper) {
        super(wrapper);
        this.wrapper = wrapper;
    }

    @Override
    public final int minIntrinsicWidth(int height) {
        LayoutRegion wr = wrapper;
        return wr.measurable.minIntrinsicWidth(
                this,
                wr.wrapped.getSkin(),
                height
        );
    }

    @Override
    public final int maxIntrinsicWidth(int height) {
        LayoutRegion wr = wrapper;
        return wr.measurable.maxIntrinsicWidth(
                this,
                wr.wrapped.getSkin(),
                height
        );
    }

    @Override
    public final int minIntrinsicHeight(int width) {
        LayoutRegion wr = wrapper;
        return wr.measurable.minIntrinsicHeight(
                this,
                wr.wrapped.getSkin(),
                width
        );
    }

    @Override
    public final Placeable measure(long constraints) {
        // Both constraint checks run before the delegate is called, so the delegate only sees
        // constraints that passed them.
        checkMeasureConstraints(constraints);
        ConstraintUtils.check(constraints);
        LayoutRegion wr = wrapper;
        setMeasureResult(wr.measurable.measure(
                this,
                wr.wrapped.getSkin(),
                constraints
        ));
        return this;
    }

    @Override
    public final int maxIntrinsicHeight(int width) {
        LayoutRegion wr = wrapper;
        return wr.measurable.maxIntrinsicHeight(
                this,
                wr.wrapped.getSkin(),
                width
        );
    }

    @Override
    public final int getAlignmentLine(LineKey line) {
        int alignmentLine = MiscUtils.calculateAlignmentLine(this, line);
        // The computed value is stored under its line key in lookup before it is returned.
        lookup.setAlignmentLine(alignmentLine, line);
        return alignmentLine;
    }
}
