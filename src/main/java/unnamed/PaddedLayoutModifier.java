/*
 * Measures a child with padding around it. The four padding values are rounded to pixels, and the
 * child is measured with constraints shrunk by the horizontal and vertical totals. The reported
 * size is the child's size plus the padding, clamped to the original constraints. Placement is
 * deferred to a place action that holds this node and the child.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class PaddedLayoutModifier extends ModifierNode implements IntrinsicMeasurable {

    public float startPadding;
    public float topPadding;
    public float endPadding;
    public float bottomPadding;
    public boolean includeIntrinsics;

    @Override
    public final MeasureResult measure(MeasureScope scope, ViewContract measurable, long constraints) {
        int horizontal = scope.roundToPx(this.startPadding) + scope.roundToPx(this.endPadding);
        int vertical = scope.roundToPx(this.topPadding) + scope.roundToPx(this.bottomPadding);
        Placeable placeable = measurable.measure(Constraints.offset(constraints, -horizontal, -vertical));
        // E.g. start 8 and end 8 with a child 100 wide give 116, which the original maximum width
        // may then cut down.
        int width = Constraints.constrainWidth(placeable.width + horizontal, constraints);
        int height = Constraints.constrainHeight(placeable.height + vertical, constraints);
        PlaceAction placeAction = new PlaceAction((byte) 22);
        placeAction.first = this;
        placeAction.second = placeable;
        VarHandle.storeStoreFence();
        return scope.layout(width, height, Alignments.EMPTY, placeAction);
    }
}
