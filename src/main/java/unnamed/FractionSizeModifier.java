package unnamed;

import java.lang.invoke.VarHandle;

public final class FractionSizeModifier extends Node2 implements IntrinsicMeasurable {
    public FillDirection orientation;
    public float fraction;

    @Override
    public final LayoutResult measure(LayoutScope measure, MeasurableChild measurable, long constraints) {
        int minWidth;
        int maxWidth;
        if (SizeConstraints.hasBoundedWidth(constraints) && this.orientation != FillDirection.Vertical) {
            // Fill the given fraction of the maximum, clamped to the incoming bounds.
            int width = Math.round(SizeConstraints.getMaxWidth(constraints) * this.fraction);
            int lower = SizeConstraints.getMinWidth(constraints);
            int upper = SizeConstraints.getMaxWidth(constraints);
            if (width < lower) {
                width = lower;
            }
            if (width > upper) {
                width = upper;
            }
            minWidth = width;
            maxWidth = width;
        } else {
            minWidth = SizeConstraints.getMinWidth(constraints);
            maxWidth = SizeConstraints.getMaxWidth(constraints);
        }
        int minHeight;
        int maxHeight;
        // Height follows the same rule, unless the orientation fills horizontally only.
        if (SizeConstraints.hasBoundedHeight(constraints) && this.orientation != FillDirection.Horizontal) {
            int height = Math.round(SizeConstraints.getMaxHeight(constraints) * this.fraction);
            int lower = SizeConstraints.getMinHeight(constraints);
            int upper = SizeConstraints.getMaxHeight(constraints);
            if (height < lower) {
                height = lower;
            }
            if (height > upper) {
                height = upper;
            }
            minHeight = height;
            maxHeight = height;
        } else {
            minHeight = SizeConstraints.getMinHeight(constraints);
            maxHeight = SizeConstraints.getMaxHeight(constraints);
        }
        // The child is measured with exact sizes on each filled axis and with the incoming bounds
        // on the other.
        MeasuredChild placeable = measurable.measure(SizeConstraintsFactory.create(minWidth, maxWidth, minHeight, maxHeight));
        int width = placeable.width;
        int height = placeable.height;
        PlacementBlock block = new PlacementBlock((byte) 2);
        block.placeable = placeable;
        // The fence publishes the block's placeable before the block is handed to layout.
        VarHandle.storeStoreFence();
        return measure.layout(width, height, AlignmentLineMaps.EMPTY, block);
    }
}
