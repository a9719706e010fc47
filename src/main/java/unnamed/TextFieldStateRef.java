package unnamed;

/**
 * The state of an editable text field: its value (text, selection and composing region) and
 * whether an edit is in progress.
 */
public final class TextFieldStateRef {
    public final MutableState editInProgress = StateFactories.mutableStateOf(Boolean.FALSE);
    public final MutableState value;
    public int pendingEdits;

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
        this.value.setValue(new TextSelection(new NfcTag(buffer.text.toString()), buffer.selection, composition));
        this.pendingEdits++;
    }

    /** Ends an edit; unless more edits follow in the same change, pending edits are settled. */
    public void finishEditing(boolean moreEdits) {
        if (!moreEdits) {
            this.pendingEdits = 0;
        }
    }
}
