/*
 * Maps pointer positions from the decoration box into the text layout. toLayoutOffset shifts a
 * position by innerTextOffset, and offsetAt and isOnText then query the laid out paragraphs, using
 * a width and height derived from the line metrics.
 */
package unnamed;

/**
 * A text field's layout with where the inner text sits in its decoration box.
 */
public final class LayoutResultProxy {
    public TextLayout value;
    public long innerTextOffset;

    /**
     * A position in decoration box coordinates in the inner text's coordinates.
     */
    public long toLayoutOffset(long position) {
        return PackedVector.offsetBy(position, innerTextOffset);
    }

    /**
     * The text offset under position; with coerceInVisibleBounds the position is first clamped
     * into the laid out text's bounds.
     */
    public int offsetAt(long position, boolean coerceInVisibleBounds) {
        long inner = toLayoutOffset(position);
        if (coerceInVisibleBounds) {
            // The position is clamped into [0, widest line] and [0, bottom of last line]. With a
            // width of 120, x = -5 becomes 0 and x = 200 becomes 120. With no lines, both
            // coordinates clamp to 0.
            float x = Math.max(0.0f, Math.min(PackedVector.x(inner), width()));
            float y = Math.max(0.0f, Math.min(PackedVector.y(inner), height()));
            inner = PackedVector.pack(x, y);
        }
        return value.paragraphs.offsetForPosition(inner);
    }

    /** Whether position lies on a line of the text, horizontally within that line. */
    public boolean isOnText(long position) {
        long inner = toLayoutOffset(position);
        float x = PackedVector.x(inner);
        float y = PackedVector.y(inner);
        ParagraphSet paragraphs = value.paragraphs;
        // Empty text, a y above the top, or a y at or below the last line's bottom is never on
        // text.
        if (paragraphs.lineCount == 0 || y < 0.0f || y >= height()) {
            return false;
        }
        int line = paragraphs.lineForVertical(y);
        // Both line edges count as on the text.
        return x >= paragraphs.lineLeft(line) && x <= paragraphs.lineRight(line);
    }

    private float width() {
        float width = 0.0f;
        ParagraphSet paragraphs = value.paragraphs;
        for (int line = 0; line < paragraphs.lineCount; line++) {
            width = Math.max(width, paragraphs.lineRight(line));
        }
        return width;
    }

    private float height() {
        ParagraphSet paragraphs = value.paragraphs;
        return paragraphs.lineCount == 0 ? 0.0f : paragraphs.lineBottom(paragraphs.lineCount - 1);
    }
}
