/*
 * The node behind SizeElement. It turns both dp sizes into pixels, clamps them into the incoming
 * constraints and measures the child at exactly that size.
 */
package unnamed;

/** Measures the content at width x height dp, coerced into the incoming constraints. */
public final class SizeNode extends ModifierNode implements IntrinsicMeasurable {
    public float width;
    public float height;

    @Override
    public MeasureResult measure(MeasureScope scope, ViewContract measurable, long constraints) {
        int minWidth = Constraints.minWidth(constraints);
        int maxWidth = Constraints.maxWidth(constraints);
        int minHeight = Constraints.minHeight(constraints);
        int maxHeight = Constraints.maxHeight(constraints);
        // Negative sizes become 0 before clamping. For example, 40 dp at 2 px per dp is 80, which
        // gives 60 under a max of 60 and 100 under a min of 100.
        int w = Math.min(Math.max(Math.max(scope.roundToPx(width), 0), minWidth), maxWidth);
        int h = Math.min(Math.max(Math.max(scope.roundToPx(height), 0), minHeight), maxHeight);
        Placeable placeable = measurable.measure(Constraints.create(w, w, h, h));
        return scope.layout(placeable.width, placeable.height, Alignments.EMPTY, placement -> {
            DisplayCallback.placeRelative((DisplayCallback) placement, placeable, 0, 0);
            return kotlin.Unit.INSTANCE;
        });
    }
}
