/*
 * Keeps the latest TextLayout in observable state, so that reads through layoutResult are tracked.
 * Position-to-offset queries are answered through a LayoutResultProxy over that layout.
 * textCoordinates is set from outside and is returned as is.
 */
package unnamed;

/**
 * Where a text field's text was laid out: the latest layout of its text and the coordinates of
 * the node that shows it.
 */
public final class TextLayoutModel {
    public final MutableState layoutResultState = StateFactories.mutableStateOf(null);
    public LayoutCoordinatesRef textCoordinates;

    public LayoutCoordinatesRef coordinates() {
        return this.textCoordinates;
    }

    /** The latest text layout, or null before the text was laid out. */
    public TextLayout layoutResult() {
        return (TextLayout) this.layoutResultState.getValue();
    }

    /**
     * The text offset at position (in the text's coordinates), or -1 before the text was laid out;
     * with coerceInVisibleBounds the position is first clamped into the text's bounds.
     */
    public int offsetForPosition(long position, boolean coerceInVisibleBounds) {
        TextLayout layout = layoutResult();
        if (layout == null) {
            // A negative result therefore always means the text has no layout yet.
            return -1;
        }
        // A new proxy is made on every call, wrapping the current layout.
        LayoutResultProxy proxy = new LayoutResultProxy();
        proxy.value = layout;
        return proxy.offsetAt(position, coerceInVisibleBounds);
    }
}
