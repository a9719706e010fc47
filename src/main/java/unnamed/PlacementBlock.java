/*
 * Reads the scroll position on every placement, not when built, and places the child with a layer.
 */
package unnamed;

import kotlin.Unit;

/**
 * Places a scrolled child (kind 2): the child is shifted back along the scroll axis by the scroll
 * position, kept within 0..maxScroll.
 */
public final class PlacementBlock implements Transformer {
    public final byte kind;
    public ScrollMeasurePolicy node;
    public int maxScroll;
    public Placeable placeable;

    public PlacementBlock(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object scope) {
        int scroll = node.state.position.get();
        // Example: position 250 with maxScroll 200 gives 200, so a vertical child sits at y -200;
        // a negative position gives 0.
        scroll = Math.max(0, Math.min(scroll, maxScroll));
        int x = node.vertical ? 0 : -scroll;
        int y = node.vertical ? -scroll : 0;
        // placeRelativeWithLayer mirrors x in a right-to-left layout.
        DisplayCallback.placeRelativeWithLayer((DisplayCallback) scope, placeable, x, y);
        return Unit.INSTANCE;
    }
}
