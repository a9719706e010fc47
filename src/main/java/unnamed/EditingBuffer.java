/*
 * Keeps the editable text in its own StringBuilder with int selection and composition bounds,
 * packing them into longs on the way out. setSelection checks bounds against the current text, and
 * replace collapses the selection and ends any composition.
 */
package unnamed;

/**
 * The text of a field while edits are applied: its characters, selection and composing region
 * (-1 when there is none).
 */
public final class EditingBuffer {
    public final StringBuilder text;
    public int selectionStart;
    public int selectionEnd;
    public int compositionStart = -1;
    public int compositionEnd = -1;
    public boolean selectionKept;

    public EditingBuffer(CharSequence text, long selection) {
        this.text = new StringBuilder(text);
        // The text is copied before setSelection runs, so the bounds check sees the new text's
        // length.
        setSelection(selection);
    }

    public long selection() {
        return OffsetPacker.pack(this.selectionStart, this.selectionEnd);
    }

    public OffsetConstants composition() {
        // Only the start is tested, since replace always resets both bounds together.
        if (this.compositionStart == -1) {
            return null;
        }
        return OffsetConstants.of(OffsetPacker.pack(this.compositionStart, this.compositionEnd));
    }

    public void setSelection(long range) {
        int start = OffsetConstants.startOf(range);
        int end = OffsetConstants.endOf(range);
        int length = this.text.length();
        // The length itself is in range, so a cursor at the very end (start = end = length)
        // passes.
        if (start < 0 || start > length || end < 0 || end > length) {
            ErrorReporter.indexOutOfBounds("selection (" + start + ", " + end + ") is out of bounds, text length " + length);
        }
        this.selectionStart = start;
        this.selectionEnd = end;
    }

    /**
     * Replaces start..end (either order) with replacement, puts the cursor after it and ends
     * any composition.
     */
    public void replace(int start, int end, String replacement) {
        // Reversed bounds are put in order: replace(5, 2, "ab") replaces 2..5 and leaves the
        // cursor at 4.
        int min = Math.min(start, end);
        int max = Math.max(start, end);
        this.text.replace(min, max, replacement);
        this.selectionStart = min + replacement.length();
        this.selectionEnd = this.selectionStart;
        this.compositionStart = -1;
        this.compositionEnd = -1;
    }

    @Override
    public String toString() {
        return this.text.toString();
    }
}
