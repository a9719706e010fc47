/*
 * Lets the content choose its own height up to the incoming maximum, then sizes itself within the
 * constraints and centres the content.
 */
package unnamed;

/**
 * Measures the content at its own height (no minimum height) and centres it vertically in the
 * height the incoming constraints require.
 */
public final class WrapContentHeightNode extends ModifierNode implements IntrinsicMeasurable {

    @Override
    public MeasureResult measure(MeasureScope scope, ViewContract measurable, long constraints) {
        Placeable placeable = measurable.measure(Constraints.create(Constraints.minWidth(constraints), Constraints.maxWidth(constraints), 0, Constraints.maxHeight(constraints)));
        int width = Constraints.constrainWidth(placeable.width, constraints);
        int height = Constraints.constrainHeight(placeable.height, constraints);
        return scope.layout(width, height, Alignments.EMPTY, placement -> {
            // Offsets split the leftover space in half. For example, content 60 high in a minimum
            // height of 100 sits at y = round(40 / 2) = 20.
            DisplayCallback.placeRelative((DisplayCallback) placement, placeable, Math.round((width - placeable.width) / 2.0f), Math.round((height - placeable.height) / 2.0f));
            return kotlin.Unit.INSTANCE;
        });
    }
}
