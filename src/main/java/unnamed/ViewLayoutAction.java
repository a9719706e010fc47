/*
 * Places a child view at its absolute offset in the root by summing node offsets up the parent
 * chain.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;

/**
 * Placement block of a view-backed layout node (kind 2): lays the view out at the node's position
 * in the root, at its measured size.
 */
public final class ViewLayoutAction implements Transformer {
    public final byte kind;
    public View view;
    public LayoutNode layoutNode;

    public ViewLayoutAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object scope) {
        int x = 0;
        int y = 0;
        // Adds the offset of the node and of each ancestor up to the root. For example, a node at
        // (5, 3) under a parent at (10, 20) that has no parent of its own lays out at (15, 23).
        for (LayoutNode node = layoutNode; node != null; node = node.parent) {
            x += node.x;
            y += node.y;
        }
        view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
        return Unit.INSTANCE;
    }
}
