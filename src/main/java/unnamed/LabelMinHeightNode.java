/*
 * Raises the minimum height constraint passed to its child.
 */
package unnamed;

/** Measures the content at least minHeight dp high, as far as the incoming constraints allow. */
public final class LabelMinHeightNode extends ModifierNode implements IntrinsicMeasurable {
    public FloatProvider minHeight;

    @Override
    public MeasureResult measure(MeasureScope scope, ViewContract measurable, long constraints) {
        // If 100 px is wanted and the constraints are 0 to 80, the result is 80; with 0 to 200 it
        // is 100. Width bounds pass through unchanged.
        int least = Math.min(Math.max(scope.roundToPx(minHeight.get()), Constraints.minHeight(constraints)), Constraints.maxHeight(constraints));
        Placeable placeable = measurable.measure(Constraints.create(Constraints.minWidth(constraints), Constraints.maxWidth(constraints), least, Constraints.maxHeight(constraints)));
        // The layout takes the child's size and places the child at the origin.
        return scope.layout(placeable.width, placeable.height, Alignments.EMPTY, placement -> {
            DisplayCallback.placeRelative((DisplayCallback) placement, placeable, 0, 0);
            return kotlin.Unit.INSTANCE;
        });
    }
}
