package unnamed;

/**
 * The editable state of a text field: its current text and selection.
 */
public final class TextEditState {
    public MutableState value;

    public TextFieldCharSequence current() {
        return (TextFieldCharSequence) value.getValue();
    }
}
