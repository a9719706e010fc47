/*
 * measure converts both dp bounds to pixels, clamps them into the incoming height range, measures
 * the child with the result, and places the child at the origin at its own size.
 */
package unnamed;

/**
 * Keeps the height between minHeight and maxHeight (dp, NaN for no bound) as far as the incoming
 * constraints allow; the width constraints pass through.
 */
public final class HeightInNode extends ModifierNode implements IntrinsicMeasurable {
    public float minHeight;
    public float maxHeight;

    @Override
    public MeasureResult measure(MeasureScope scope, ViewContract measurable, long constraints) {
        int incomingMin = Constraints.minHeight(constraints);
        int incomingMax = Constraints.maxHeight(constraints);
        int max = Float.isNaN(maxHeight) ? Constraints.INFINITY : Math.max(scope.roundToPx(maxHeight), 0);
        // max is at least 0 and min never exceeds max.
        int min = Float.isNaN(minHeight) ? 0 : Math.max(Math.min(scope.roundToPx(minHeight), max), 0);
        // A minimum as large as INFINITY, which needs an unbounded maximum, becomes 0 as if there
        // were no minimum.
        if (min == Constraints.INFINITY) {
            min = 0;
        }
        // Example: bounds of 10 to 50 px with incoming 0 to 30 give the child 10 to 30; incoming
        // 60 to 80 give 60 to 60, because the incoming minimum wins.
        int childMin = Math.min(Math.max(min, incomingMin), incomingMax);
        int childMax = Math.min(Math.max(max, incomingMin), incomingMax);
        Placeable placeable = measurable.measure(Constraints.create(Constraints.minWidth(constraints), Constraints.maxWidth(constraints), childMin, childMax));
        return scope.layout(placeable.width, placeable.height, Alignments.EMPTY, placement -> {
            DisplayCallback.placeRelative((DisplayCallback) placement, placeable, 0, 0);
            return kotlin.Unit.INSTANCE;
        });
    }
}
