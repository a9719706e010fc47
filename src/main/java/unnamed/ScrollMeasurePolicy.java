/*
 * Measures one child for a container that scrolls along the axis chosen by vertical, and records
 * the outcome in a ScrollState. measure forbids an unbounded maximum along the scroll axis and
 * measures the child with that axis unbounded. It clips the child's size to the incoming maxima
 * and stores the excess as the scroll range, together with the viewport and content sizes, and a
 * PlacementBlock does the placing. applySemantics exposes backward and forward scroll actions
 * under the active axis's key. The intrinsic overrides pass Integer.MAX_VALUE instead of any given
 * extent that lies along the scroll axis.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class ScrollMeasurePolicy extends ModifierNode implements IntrinsicMeasurable, SemanticsModifier {

    public boolean vertical;

    public ScrollState state;

    @Override
    public final int minIntrinsicHeight(LayoutScope scope, ViewContract measurable, int extendedHeight) {
        return measurable.mapMid(!vertical ? Integer.MAX_VALUE : extendedHeight);
    }

    @Override
    public final int minIntrinsicWidth(LayoutScope scope, ViewContract measurable, int extendedHeight) {
        // A vertical scroller passes Integer.MAX_VALUE to mapLow, since the given extent lies
        // along its scroll axis.
        return measurable.mapLow(!vertical ? extendedHeight : Integer.MAX_VALUE);
    }

    @Override
    public final void applySemantics(ThemeSetter semantics) {
        // Both ScrollActions, built with 0 and 1, point back to this node as backward and forward,
        // and the pair goes under the vertical or the horizontal key, never both.
        semantics.set(ThemeKeys.traversalGroup, Boolean.TRUE);
        ScrollAction backwardAction = new ScrollAction((byte) 0);
        backwardAction.owner = this;
        VarHandle.storeStoreFence();
        ScrollAction forwardAction = new ScrollAction((byte) 1);
        forwardAction.owner = this;
        VarHandle.storeStoreFence();
        ScrollSemantics scrollSemantics = new ScrollSemantics();
        scrollSemantics.backward = backwardAction;
        scrollSemantics.forward = forwardAction;
        VarHandle.storeStoreFence();
        if (this.vertical) {
            semantics.set(ThemeKeys.verticalScrollRange, scrollSemantics);
            return;
        }
        semantics.set(ThemeKeys.horizontalScrollRange, scrollSemantics);
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, ViewContract measurable, long constraints) {
        Orientation orientation = this.vertical ? Orientation.Vertical : Orientation.Horizontal;
        Orientation verticalOrientation = Orientation.Vertical;
        int unbounded = Integer.MAX_VALUE;
        // An unbounded maximum along the scroll axis is rejected through Checks.illegalState,
        // because the viewport size on that axis is taken from that maximum.
        if (orientation == verticalOrientation) {
            if (Constraints.maxHeight(constraints) == Integer.MAX_VALUE) {
                Checks.illegalState("Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.");
            }
        } else if (Constraints.maxWidth(constraints) == Integer.MAX_VALUE) {
            Checks.illegalState("Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.");
        }
        int childMaxHeight = this.vertical ? Integer.MAX_VALUE : Constraints.maxHeight(constraints);
        // The child gets unbounded room along the scroll axis and keeps the incoming maximum
        // across it.
        Placeable placeable = measurable.measure(Constraints.copy(constraints, 0, this.vertical ? Constraints.maxWidth(constraints) : unbounded, 0, childMaxHeight, 5));
        int width = placeable.width;
        int maxWidth = Constraints.maxWidth(constraints);
        // The layout takes the child's size clipped to the incoming maxima. A vertical scroller
        // whose child is 500 high under a maxHeight of 300 gets height 300 and a scroll range of
        // 200.
        if (width > maxWidth) {
            width = maxWidth;
        }
        int height = placeable.height;
        int maxHeight = Constraints.maxHeight(constraints);
        if (height > maxHeight) {
            height = maxHeight;
        }
        int scrollRange = placeable.height - height;
        int horizontalRange = placeable.width - width;
        if (!this.vertical) {
            scrollRange = horizontalRange;
        }
        // The range, viewport size and content size all describe the scroll axis only, and
        // reverseScrolling is reset to false on every measure.
        this.state.setMaxValue(scrollRange);
        ScrollState viewportState = this.state;
        int viewportSize = this.vertical ? height : width;
        viewportState.viewportSize.set(viewportSize);
        ScrollState contentState = this.state;
        int contentSize = this.vertical ? placeable.height : placeable.width;
        contentState.contentSize.set(contentSize);
        this.state.reverseScrolling.setValue(Boolean.FALSE);
        // The placement step gets this node, the computed range and the measured child, and the
        // layout reports the clipped width and height.
        PlacementBlock placementBlock = new PlacementBlock((byte) 2);
        placementBlock.node = this;
        placementBlock.maxScroll = scrollRange;
        placementBlock.placeable = placeable;
        VarHandle.storeStoreFence();
        return measureScope.layout(width, height, Alignments.EMPTY, placementBlock);
    }

    @Override
    public final int maxIntrinsicWidth(LayoutScope scope, ViewContract measurable, int extendedHeight) {
        // A vertical scroller passes Integer.MAX_VALUE to mapHigh in place of the given extent.
        return measurable.mapHigh(vertical ? Integer.MAX_VALUE : extendedHeight);
    }

    @Override
    public final int maxIntrinsicHeight(LayoutScope scope, ViewContract measurable, int extendedWidth) {
        // A horizontal scroller passes Integer.MAX_VALUE to mapScaled in place of extendedWidth.
        return measurable.mapScaled(!vertical ? Integer.MAX_VALUE : extendedWidth);
    }

}
