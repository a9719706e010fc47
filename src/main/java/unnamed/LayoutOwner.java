/*
 * Computes the scroll that brings a rectangle into the viewport and applies it to the newest
 * pending request. relocationOffset moves the rectangle by the offset, solves each axis with
 * scrollDistance and packs the two floats again. isInView checks for a zero result.
 * computeScrollOffset takes its target from the request stack, falls back to the focused
 * rectangle, and hands the result to a Sink. The constructor installs the NodeStack that
 * computeScrollOffset later reads.
 */
package unnamed;

/**
 * A scrolling container that keeps requested parts of its content in view: it holds the pending
 * requests (newest last) and works out how far to scroll so that a rectangle fits its viewport.
 * Sizes and offsets are packed floats, x (width) in the high 32 bits and y (height) in the low.
 */
public final class LayoutOwner {
    public long viewportSize = -1L;
    public final PathTextAdapter requests = new PathTextAdapter((byte) 0, true);
    public boolean trackingFocus;
    public Action focusedRectProvider;

    public LayoutOwner() {
        requests.stack = new NodeStack(16);
    }

    public long containerSize() {
        return viewportSize;
    }

    /**
     * How far to scroll (packed x and y) so that rect, moved by offset, shows in a viewport of
     * containerSize; zero on an axis where it already shows or covers the whole viewport.
     */
    public long relocationOffset(BorderColors rect, long containerSize, long offset) {
        BorderColors moved = rect.translatePacked(offset);
        float dx = scrollDistance(moved.left, moved.right, Float.intBitsToFloat((int) (containerSize >> 32)));
        float dy = scrollDistance(moved.top, moved.bottom, Float.intBitsToFloat((int) (containerSize & 4294967295L)));
        // dy's bits are masked to 32 before the OR because widening an int to long sign-extends.
        // Without the mask a negative dy would overwrite dx in the high half.
        return (((long) Float.floatToRawIntBits(dx)) << 32) | (((long) Float.floatToRawIntBits(dy)) & 4294967295L);
    }

    private static float scrollDistance(float leading, float trailing, float size) {
        if (leading >= 0.0f && trailing <= size) {
            return 0.0f;
        }
        // The rectangle overflows both edges, so no single shift can show all of it, and the axis
        // is left as it is.
        if (leading < 0.0f && trailing > size) {
            return 0.0f;
        }
        // The smaller of the two shifts wins. Edges 80 and 130 in a size of 100 compare |80| with
        // |30| and give 30. Edges -10 and 50 give -10.
        return Math.abs(leading) < Math.abs(trailing - size) ? leading : trailing - size;
    }

    /**
     * Whether rect needs no scrolling; mask bit 1 takes a zero offset and bit 2 the owner's own
     * viewport size in place of the arguments.
     */
    public static boolean isInView(LayoutOwner owner, BorderColors rect, long offset, long containerSize, int mask) {
        if ((mask & 1) != 0) {
            offset = 0L;
        }
        if ((mask & 2) != 0) {
            containerSize = owner.containerSize();
        }
        long distance = owner.relocationOffset(rect, containerSize, offset);
        return Float.intBitsToFloat((int) (distance >> 32)) == 0.0f
                && Float.intBitsToFloat((int) (distance & 4294967295L)) == 0.0f;
    }

    /**
     * The scroll that brings the newest pending request (else the focused rectangle, while focus
     * is tracked) into view, moved by offset; it is handed to scroller and returned.
     */
    public Object computeScrollOffset(Sink scroller, long offset) {
        NodeStack stack = (NodeStack) requests.stack;
        BorderColors target = null;
        // Only the newest request is consulted, and nothing is popped here.
        if (stack.size > 0) {
            target = (BorderColors) ((RequestEntry) stack.items[stack.size - 1]).rectProvider.run();
        }
        if (target == null && trackingFocus && focusedRectProvider != null) {
            target = (BorderColors) focusedRectProvider.run();
        }
        // With no target, the scroll is zero on both axes.
        Long distance = target == null ? 0L : relocationOffset(target, containerSize(), offset);
        scroller.accept(distance);
        return distance;
    }
}
