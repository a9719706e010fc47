/*
 * Measure policy that ignores its children and constraints, passes layoutDirection to layoutNode
 * as the parent direction, and reports a zero-size layout with empty alignments.
 */
package unnamed;

import java.util.List;

public final class ParentDirectionMeasurePolicy implements MeasurePolicy {
    public LayoutDirection layoutDirection;
    public LayoutHost layoutNode;

    @Override
    public final MeasureResult measure(MeasureScope receiver, List measurables, long constraint) {
        layoutNode.setParentLayoutDirection(layoutDirection);
        EmptyLayoutBlock placement = new EmptyLayoutBlock((byte) 10);
        return receiver.layout(0, 0, Alignments.EMPTY, placement);
    }
}
