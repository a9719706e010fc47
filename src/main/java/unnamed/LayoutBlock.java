/*
 * Placement lambda for a horizontally scrolled text field. It asks the modifier for the text
 * layout, maps the cursor into the transformed text and takes its bounds, hands a cursor rectangle
 * 2 dp wide to the scroller, then places the content shifted by the scroller's offset.
 */
package unnamed;

import kotlin.Unit;

/**
 * Placement block of a layout modifier; kind 2 places a horizontally scrolled text field: the
 * scroller follows the cursor and the content is shifted left by the scroll offset.
 */
public final class LayoutBlock implements Transformer {
    public final byte kind;
    public Object owner;
    public MeasureScope scope;
    public Placeable target;
    public int size;

    public LayoutBlock(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object placement) {
        HorizontalScrollModifier modifier = (HorizontalScrollModifier) owner;
        Object proxy = modifier.textLayoutResultProvider.invoke();
        TextLayout layout = proxy instanceof LayoutResultProxy ? ((LayoutResultProxy) proxy).value : null;
        boolean rtl = scope.getLayoutDirection() == LayoutDirection.Rtl;
        // The zero box stands in for the cursor while no text layout is available.
        BorderColors cursor = BorderColors.ZERO;
        if (layout != null) {
            // cursorOffset counts in the original text, so offsetMapping moves it into the
            // transformed text before bounds are asked.
            cursor = layout.boundsAt(modifier.transformedText.offsetMapping.map(modifier.cursorOffset));
        }
        float thickness = scope.toPx(2.0f);
        // In right-to-left layouts the box is mirrored from the right edge. For example, width
        // 300, cursor left 40 and thickness 4 give 256 to 260.
        float left = rtl ? target.width - cursor.left - thickness : cursor.left;
        float right = rtl ? target.width - cursor.left : cursor.left + thickness;
        modifier.scrollerPosition.updateAnchors(Orientation.Horizontal, new BorderColors(left, cursor.top, right, cursor.bottom), size, target.width);
        // A negative x shifts the content left; a scroll offset of 12.6 places it at x -13.
        DisplayCallback.placeRelative((DisplayCallback) placement, target, -Math.round(modifier.scrollerPosition.offsetState.get()), 0);
        return Unit.INSTANCE;
    }
}
