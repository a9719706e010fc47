/*
 * A modifier element that creates and updates MinSizeNode, which measures its single child under
 * raised minimum constraints and places it at the origin. Elements with the same two values
 * compare equal. The node keeps the latest values copied in by update, and measure reads them on
 * every pass.
 */
package unnamed;

/**
 * Gives the content a minimum width and height (dp) where the incoming constraints set none; an
 * incoming minimum stays as it is, and the maxima cap the new minima.
 */
public final class DefaultMinSizeElement extends ModifierNodeElement {
    public final float minWidth;
    public final float minHeight;

    public DefaultMinSizeElement(float minWidth, float minHeight) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    @Override
    public ModifierNode create() {
        // create reuses update, so a new node and a reused node receive their values the same way.
        MinSizeNode node = new MinSizeNode();
        update(node);
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        MinSizeNode minSize = (MinSizeNode) node;
        minSize.minWidth = minWidth;
        minSize.minHeight = minHeight;
    }

    @Override
    public boolean equals(Object other) {
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. hashCode uses
        // the same values, which keeps the two methods consistent.
        return other instanceof DefaultMinSizeElement that && Float.compare(that.minWidth, minWidth) == 0
                && Float.compare(that.minHeight, minHeight) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(minWidth) * 31 + Float.hashCode(minHeight);
    }

    public static final class MinSizeNode extends ModifierNode implements IntrinsicMeasurable {
        public float minWidth;
        public float minHeight;

        @Override
        public MeasureResult measure(MeasureScope scope, ViewContract measurable, long constraints) {
            int maxWidth = Constraints.maxWidth(constraints);
            int maxHeight = Constraints.maxHeight(constraints);
            int minW = Constraints.minWidth(constraints);
            int minH = Constraints.minHeight(constraints);
            // Only a zero incoming minimum is replaced. For example, 48dp at density 2 gives 96px;
            // against a maximum of 100 it stays 96, while 80dp gives 160 and is capped at 100. A
            // negative dp value clamps to 0. An incoming minimum of 30 is kept even when it is
            // below minWidth.
            if (minW == 0) {
                minW = Math.min(Math.max(scope.roundToPx(minWidth), 0), maxWidth);
            }
            if (minH == 0) {
                minH = Math.min(Math.max(scope.roundToPx(minHeight), 0), maxHeight);
            }
            // The maxima pass through unchanged, so the child can never exceed the incoming
            // bounds.
            Placeable placeable = measurable.measure(Constraints.create(minW, maxWidth, minH, maxHeight));
            // The layout takes the child's measured size, so the child's size is this node's size.
            return scope.layout(placeable.width, placeable.height, Alignments.EMPTY, placement -> {
                DisplayCallback.placeRelative((DisplayCallback) placement, placeable, 0, 0);
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}
