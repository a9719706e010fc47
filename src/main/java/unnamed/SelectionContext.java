/*
 * Computes the word and line targets of caret-moving key commands from the current layout. Each
 * offset is converted from the text to the displayed text before the layout is asked, and
 * converted back afterwards, because the layout knows only the displayed text.
 */
package unnamed;

/**
 * A text field's value prepared for a key command: the value, its selection (which the command
 * may move), the layout of the displayed text and the mapping between the text and the displayed
 * text. The word and line offsets are in the text and are null while there is no layout.
 */
public final class SelectionContext {
    public TextSelection value;
    public long selection;
    public TextLayout layout;
    public OffsetMapper offsetMapping;

    /**
     * Without a mapping, the text and the displayed text are treated as identical, so offsets pass
     * through unchanged.
     */
    private int toDisplayed(int offset) {
        return offsetMapping != null ? offsetMapping.map(offset) : offset;
    }

    private int toText(int offset) {
        return offsetMapping != null ? offsetMapping.toOriginal(offset) : offset;
    }

    // Offsets at the end of the text are read as the last character.
    private int charOffset(int offset) {
        // Assumes the layout's text is not empty; for an empty text this returns -1.
        return Math.min(offset, layout.input.text.length() - 1);
    }

    /** The start of the word before the selection's end. */
    public Integer previousWordOffset() {
        if (layout == null) {
            return null;
        }
        int offset = toDisplayed(OffsetConstants.endOf(selection));
        // When the word at the offset does not start before it, the offset steps one character
        // left and tries again; once it reaches 0, the method returns 0.
        while (offset > 0) {
            int start = OffsetConstants.startOf(layout.wordBoundary(charOffset(offset)));
            if (start >= offset) {
                offset--;
                continue;
            }
            return toText(start);
        }
        return 0;
    }

    /** The end of the word after the selection's end. */
    public Integer nextWordOffset() {
        if (layout == null) {
            return null;
        }
        int offset = toDisplayed(OffsetConstants.endOf(selection));
        int length = layout.input.text.length();
        // Mirrors the previous-word walk, stepping right until a word ends past the offset.
        while (offset < length) {
            int end = OffsetConstants.endOf(layout.wordBoundary(charOffset(offset)));
            if (end <= offset) {
                offset++;
                continue;
            }
            return toText(end);
        }
        // Reaching the end returns the value's own text length, which is already a text offset and
        // needs no mapping.
        return value.text.length();
    }

    /** The start of the line holding the selection's start. */
    public Integer lineStartOffset() {
        if (layout == null) {
            return null;
        }
        // Uses the lower end of the selection, whichever end of the range that is.
        int line = layout.paragraphs.lineForOffset(toDisplayed(OffsetConstants.min(selection)));
        return toText(layout.lineOffset(line));
    }

    /** The visible end of the line holding the selection's end. */
    public Integer lineEndOffset() {
        if (layout == null) {
            return null;
        }
        // Uses the upper end of the selection, whichever end of the range that is.
        int line = layout.paragraphs.lineForOffset(toDisplayed(OffsetConstants.max(selection)));
        return toText(layout.paragraphs.lineEnd(line, true));
    }
}
