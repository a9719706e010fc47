/*
 * Layout modifier that makes its child fill a fraction of the incoming maximum width, height or
 * both, depending on orientation. An axis is filled only when its maximum is bounded and the
 * orientation does not exclude it: Vertical excludes width and Horizontal excludes height. On a
 * filled axis the child gets an exact size, rounded and clamped to the incoming minimum and
 * maximum. Other axes pass the incoming bounds through unchanged. The modifier reports the child's
 * measured size as its own and hands the placeable to a SingleItemTransformer block for layout.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class FractionSizeModifier extends ModifierNode implements IntrinsicMeasurable {
    public FillDirection orientation;
    public float fraction;

    @Override
    public final MeasureResult measure(MeasureScope measure, ViewContract measurable, long constraints) {
        int minWidth;
        int maxWidth;
        if (Constraints.hasMaxWidth(constraints) && this.orientation != FillDirection.Vertical) {
            // Fill the given fraction of the maximum, clamped to the incoming bounds.
            int width = Math.round(Constraints.maxWidth(constraints) * this.fraction);
            int lower = Constraints.minWidth(constraints);
            int upper = Constraints.maxWidth(constraints);
            if (width < lower) {
                width = lower;
            }
            if (width > upper) {
                width = upper;
            }
            minWidth = width;
            maxWidth = width;
        } else {
            minWidth = Constraints.minWidth(constraints);
            maxWidth = Constraints.maxWidth(constraints);
        }
        int minHeight;
        int maxHeight;
        // The same steps apply on the height axis. Orientation Horizontal leaves height
        // unconstrained by the fraction.
        if (Constraints.hasMaxHeight(constraints) && this.orientation != FillDirection.Horizontal) {
            int height = Math.round(Constraints.maxHeight(constraints) * this.fraction);
            int lower = Constraints.minHeight(constraints);
            int upper = Constraints.maxHeight(constraints);
            if (height < lower) {
                height = lower;
            }
            if (height > upper) {
                height = upper;
            }
            minHeight = height;
            maxHeight = height;
        } else {
            minHeight = Constraints.minHeight(constraints);
            maxHeight = Constraints.maxHeight(constraints);
        }
        // On filled axes min equals max, so the child is forced to that exact size.
        Placeable placeable = measurable.measure(Constraints.create(minWidth, maxWidth, minHeight, maxHeight));
        int width = placeable.width;
        int height = placeable.height;
        SingleItemTransformer block = new SingleItemTransformer((byte) 6);
        block.placeable = placeable;
        VarHandle.storeStoreFence();
        return measure.layout(width, height, Alignments.EMPTY, block);
    }
}
