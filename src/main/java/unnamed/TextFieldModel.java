/*
 * Turns edits made through this model into user edits on a TextFieldStateRef. Each edit method
 * follows the same order on the shared main buffer. It clears the buffer's change list, changes
 * the buffer, and commits it through element as the filter with MergeIfPossible. It then marks the
 * edit finished and starts a fresh buffer from the committed value. notifyChanged(true) resets the
 * state's pending edits, so the next edit through this model starts its own undo step. Undo, redo
 * and delete go straight to the base state.
 */
package unnamed;

/**
 * A text field's state as the field's nodes see it: the base state it edits and the filter that
 * user edits pass through.
 */
public final class TextFieldModel {
    public final TextFieldStateRef baseState;
    public final RenderableElement element;

    public TextFieldModel(TextFieldStateRef baseState, RenderableElement element) {
        this.baseState = baseState;
        this.element = element;
    }

    public TextSelection currentValue() {
        return this.baseState.currentValue();
    }

    /** Keeps the buffer's selection inside its text after the text changed under it. */
    public void updateFrom(EditBuffer buffer) {
        // Each end is only capped at the length and not reordered, so a reversed selection stays
        // reversed. For example, with the text "abc" (length 3), the selection (2, 7) becomes (2,
        // 3).
        int length = buffer.text.length();
        int start = Math.min(OffsetConstants.startOf(buffer.selection), length);
        int end = Math.min(OffsetConstants.endOf(buffer.selection), length);
        buffer.selection = OffsetPacker.pack(start, end);
    }

    /** Ends the composing region of the committed value, keeping its text and selection. */
    public void finishComposing() {
        TextSelection value = currentValue();
        // Without a composing region nothing is committed, so no pending edit is counted. The text
        // is unchanged either way, so commit never pushes an undo step from here.
        if (value.composition != null) {
            EditBuffer buffer = new EditBuffer(value, null, null, null, 14);
            this.baseState.commit(buffer);
        }
    }

    /** Sets the selection (a packed text range) as a user edit. */
    public void placeSelection(long range) {
        EditBuffer buffer = this.baseState.buffer;
        // Drops changes left in the buffer by earlier edits before this one is made.
        buffer.changes().clear();
        buffer.selection = range;
        // A range past the text is clamped, so (5, 5) on a 3-character text becomes (3, 3).
        updateFrom(buffer);
        this.baseState.commitEdit(this.element, true, UndoPolicy.MergeIfPossible);
        this.baseState.notifyChanged(true);
        this.baseState.restore(currentValue());
    }

    /** Adds text at the end of the field as a user edit; the cursor goes after it. */
    public void append(CharSequence text) {
        EditBuffer buffer = this.baseState.buffer;
        buffer.changes().clear();
        buffer.replace(buffer.text.length(), buffer.text.length(), text.toString());
        this.baseState.commitEdit(this.element, true, UndoPolicy.MergeIfPossible);
        this.baseState.notifyChanged(true);
        this.baseState.restore(currentValue());
    }

    /** Puts text in place of the selection as a user edit; the cursor goes after it. */
    public void replaceSelection(CharSequence text) {
        EditBuffer buffer = this.baseState.buffer;
        buffer.changes().clear();
        int start = OffsetConstants.startOf(buffer.selection);
        int end = OffsetConstants.endOf(buffer.selection);
        // min and max order a reversed selection, so the selection (5, 2) replaces characters 2 to
        // 5.
        buffer.replace(Math.min(start, end), Math.max(start, end), text.toString());
        this.baseState.commitEdit(this.element, true, UndoPolicy.MergeIfPossible);
        this.baseState.notifyChanged(true);
        this.baseState.restore(currentValue());
    }

    /**
     * Replaces the whole text as a user edit: with keepSelection the old selection stays (kept
     * inside the new text), else with selectText the new text is selected, else the cursor goes
     * to its end.
     */
    public void replaceAll(CharSequence text, boolean selectText, boolean keepSelection) {
        EditBuffer buffer = this.baseState.buffer;
        // Read before the replace so that keepSelection can put it back afterwards.
        long oldSelection = buffer.selection;
        buffer.changes().clear();
        buffer.replace(0, buffer.text.length(), text.toString());
        if (keepSelection) {
            buffer.selection = oldSelection;
            // The old selection is clamped to the new text, so (4, 8) over a new 5-character text
            // becomes (4, 5).
            updateFrom(buffer);
        } else if (selectText) {
            // Selects all of the new text, so "hello" gives (0, 5). With neither flag set, the
            // selection is left where the replace put it.
            buffer.selection = OffsetPacker.pack(0, buffer.text.length());
        }
        this.baseState.commitEdit(this.element, true, UndoPolicy.MergeIfPossible);
        this.baseState.notifyChanged(true);
        this.baseState.restore(currentValue());
    }

    public void undo(boolean keepSelection) {
        this.baseState.undo(keepSelection);
    }

    public void redo(boolean keepSelection) {
        this.baseState.redo(keepSelection);
    }

    public void delete() {
        this.baseState.delete();
    }
}
