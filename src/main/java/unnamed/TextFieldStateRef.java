/*
 * Keeps a field's committed value in observable state, along with a main edit buffer built from it
 * and undo and redo stacks of earlier values. Every change goes through commit. commit replaces
 * the value, counts a pending edit, and pushes the old value for undo when the text changed.
 * commitEdit wraps commit with filtering and undo merging, and callers then end the edit with
 * notifyChanged and restore. pendingEdits grows with each commit until finishEditing(false) resets
 * it, and commitEdit reads it to fold edits made within one change into one undo step.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * The state of an editable text field: its value (text, selection and composing region) and
 * whether an edit is in progress.
 */
public final class TextFieldStateRef {
    /**
     * Holds true between notifyChanged(false) and notifyChanged(true).
     */
    public final MutableState editInProgress = StateFactories.mutableStateOf(Boolean.FALSE);
    public final MutableState value;
    /**
     * Counts commits since edits were last settled; commitEdit merges undo steps only when this is
     * above 1.
     */
    public int pendingEdits;
    /**
     * Values from before each change of the text, newest at the head.
     */
    private final ArrayDeque<TextSelection> undoStack = new ArrayDeque<>();
    /**
     * Values left by undo, newest at the head. A commit that changes the text empties it.
     */
    private final ArrayDeque<TextSelection> redoStack = new ArrayDeque<>();
    /** The buffer user edits are made in; it starts from the committed value. */
    public EditBuffer buffer;

    public TextFieldStateRef(String initialText) {
        int end = initialText.length();
        // The start goes in the high 32 bits and the end in the low 32, so "abc" starts with the
        // cursor at (3, 3) and no composition.
        this.value = StateFactories.mutableStateOf(new TextSelection(new NfcTag(initialText), (long) end << 32 | end & 0xffffffffL, null));
        this.buffer = new EditBuffer(currentValue(), null, null, null, 14);
    }

    public TextSelection currentValue() {
        return (TextSelection) this.value.getValue();
    }

    /** The current value as a text with its selection and composition. */
    public TextFieldCharSequence current() {
        TextSelection value = currentValue();
        return new TextFieldCharSequence(value.text, value.selection, value.composition);
    }

    /** Moves the committed selection (and the buffer's) to selection, keeping text and composition. */
    public void updateSelection(long selection) {
        TextSelection value = currentValue();
        // An equal selection writes no state, but the buffer is still brought in step below.
        if (value.selection != selection) {
            this.value.setValue(new TextSelection(value.text, selection, value.composition));
        }
        this.buffer.selection = currentValue().selection;
    }

    /** Takes the buffer's text, selection and composing region as the new value. */
    public void commit(EditBuffer buffer) {
        OffsetConstants composition = buffer.composition == null ? null
                : OffsetConstants.of((long) buffer.composition.start << 32 | buffer.composition.end & 0xffffffffL);
        TextSelection previous = currentValue();
        this.value.setValue(new TextSelection(new NfcTag(buffer.text.toString()), buffer.selection, composition));
        // Counted for every commit, even one that leaves the text as it was.
        this.pendingEdits++;
        // Only a text change makes an undo step. A selection-only commit neither pushes nor clears
        // redo.
        if (!previous.text.text.contentEquals(buffer.text)) {
            this.undoStack.push(previous);
            this.redoStack.clear();
        }
        // A side buffer, as from delete or finishComposing, leaves the main buffer stale, so the
        // main buffer is rebuilt from the new value.
        if (buffer != this.buffer) {
            this.buffer = new EditBuffer(currentValue(), null, null, null, 14);
        }
    }

    /**
     * Commits the main buffer as a user edit: it first passes through filter (when there is one).
     * restartInput says whether an input method must restart when the content changed (there is no
     * input method restart here). With MergeIfPossible an edit that follows another in the same change shares its
     * undo step; ClearHistory drops the undo and redo history.
     */
    public void commitEdit(RenderableElement filter, boolean restartInput, UndoPolicy policy) {
        EditBuffer edited = this.buffer;
        if (filter != null) {
            // The filter works on a copy. Its text and selection are then copied back into the
            // main buffer before the commit.
            EditingBuffer filtered = new EditingBuffer(edited.text, edited.selection);
            filter.render(filtered);
            edited.text.setLength(0);
            edited.text.append(filtered.text);
            edited.selection = filtered.selection();
        }
        // The size before the commit shows whether the commit pushed a step.
        int undoSteps = this.undoStack.size();
        commit(edited);
        if (policy == UndoPolicy.ClearHistory) {
            this.undoStack.clear();
            this.redoStack.clear();
        } else if (policy == UndoPolicy.MergeIfPossible && this.pendingEdits > 1 && this.undoStack.size() > undoSteps && undoSteps > 0) {
            this.undoStack.pop();
        }
    }

    /** Says whether the edit is over; an edit that is over settles the pending edits. */
    public void notifyChanged(boolean finished) {
        this.editInProgress.setValue(!finished);
        // A finished edit resets pendingEdits to 0; an unfinished one leaves the count.
        finishEditing(!finished);
    }

    /** Starts a fresh main buffer on the committed value; its changes are measured from base. */
    public void restore(TextSelection base) {
        this.buffer = new EditBuffer(currentValue(), null, null, base, 6);
    }

    /**
     * Goes back to the value before the last change of the text; keepSelection keeps that value's
     * selection, else the cursor goes to the end of the text.
     */
    public void undo(boolean keepSelection) {
        // With an empty stack, undo does nothing.
        if (!this.undoStack.isEmpty()) {
            // For example, after "a" then "ab", undo makes the value "a" and leaves "ab" on the
            // redo stack.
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
        // min and max order a reversed selection.
        int end = Math.max(OffsetConstants.startOf(current.selection), OffsetConstants.endOf(current.selection));
        if (start == end) {
            // A collapsed selection grows one character forward, capped at the length. So in
            // "abc", the cursor at 1 deletes "b", while the cursor at 3 deletes nothing.
            end = Math.min(end + 1, current.text.length());
        }
        if (start < end) {
            // A separate buffer makes commit rebuild the main buffer from the new value.
            EditBuffer buffer = new EditBuffer(current, null, null, null, 14);
            buffer.replace(start, end, "");
            commit(buffer);
            finishEditing(false);
        }
    }

    private void restore(TextSelection restored, boolean keepSelection) {
        int end = restored.text.length();
        // Without keepSelection, the cursor goes to the end and the composing region is dropped.
        this.value.setValue(keepSelection ? restored : new TextSelection(restored.text, (long) end << 32 | end & 0xffffffffL, null));
        this.buffer = new EditBuffer(currentValue(), null, null, null, 14);
    }

    /** Ends an edit; unless more edits follow in the same change, pending edits are settled. */
    public void finishEditing(boolean moreEdits) {
        if (!moreEdits) {
            this.pendingEdits = 0;
        }
    }
}
