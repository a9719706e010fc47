package unnamed;

import java.util.ArrayDeque;

/**
 * The state of an editable text field: its value (text, selection and composing region) and
 * whether an edit is in progress.
 */
public final class TextFieldStateRef {
    public final MutableState editInProgress = StateFactories.mutableStateOf(Boolean.FALSE);
    public final MutableState value;
    public int pendingEdits;
    private final ArrayDeque<TextSelection> undoStack = new ArrayDeque<>();
    private final ArrayDeque<TextSelection> redoStack = new ArrayDeque<>();

    public TextFieldStateRef(String initialText) {
        int end = initialText.length();
        this.value = StateFactories.mutableStateOf(new TextSelection(new NfcTag(initialText), (long) end << 32 | end & 0xffffffffL, null));
    }

    public TextSelection currentValue() {
        return (TextSelection) this.value.getValue();
    }

    /** Takes the buffer's text, selection and composing region as the new value. */
    public void commit(EditBuffer buffer) {
        OffsetConstants composition = buffer.composition == null ? null
                : OffsetConstants.of((long) buffer.composition.start << 32 | buffer.composition.end & 0xffffffffL);
        TextSelection previous = currentValue();
        this.value.setValue(new TextSelection(new NfcTag(buffer.text.toString()), buffer.selection, composition));
        this.pendingEdits++;
        if (!previous.text.text.contentEquals(buffer.text)) {
            this.undoStack.push(previous);
            this.redoStack.clear();
        }
    }

    /**
     * Goes back to the value before the last change of the text; keepSelection keeps that value's
     * selection, else the cursor goes to the end of the text.
     */
    public void undo(boolean keepSelection) {
        if (!this.undoStack.isEmpty()) {
            this.redoStack.push(currentValue());
            restore(this.undoStack.pop(), keepSelection);
        }
    }

    /** Takes back the last undo, with the selection handled as in undo. */
    public void redo(boolean keepSelection) {
        if (!this.redoStack.isEmpty()) {
            this.undoStack.push(currentValue());
            restore(this.redoStack.pop(), keepSelection);
        }
    }

    /** Deletes the selected text, or the character after the cursor when nothing is selected. */
    public void delete() {
        TextSelection current = currentValue();
        int start = Math.min(OffsetConstants.startOf(current.selection), OffsetConstants.endOf(current.selection));
        int end = Math.max(OffsetConstants.startOf(current.selection), OffsetConstants.endOf(current.selection));
        if (start == end) {
            end = Math.min(end + 1, current.text.length());
        }
        if (start < end) {
            EditBuffer buffer = new EditBuffer(current, null, null, null, 14);
            buffer.replace(start, end, "");
            commit(buffer);
            finishEditing(false);
        }
    }

    private void restore(TextSelection restored, boolean keepSelection) {
        int end = restored.text.length();
        this.value.setValue(keepSelection ? restored : new TextSelection(restored.text, (long) end << 32 | end & 0xffffffffL, null));
    }

    /** Ends an edit; unless more edits follow in the same change, pending edits are settled. */
    public void finishEditing(boolean moreEdits) {
        if (!moreEdits) {
            this.pendingEdits = 0;
        }
    }
}
