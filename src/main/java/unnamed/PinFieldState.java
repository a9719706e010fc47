/*
 * The field's text lives in one MutableState that holds an immutable Snapshot; setText swaps in a
 * new Snapshot instead of changing the old one, and snapshot reads the current one.
 */
package unnamed;

/** The text of a PIN field, kept in snapshot state so that readers recompose when it changes. */
public final class PinFieldState {
    public final MutableState current;

    /** Bit 0 of defaults leaves the initial text empty. */
    public PinFieldState(String initialText, int defaults) {
        // Example: defaults 1 gives an empty text even for "1234"; defaults 0 keeps "1234"; a null
        // initialText also gives "".
        String text = (defaults & 1) != 0 || initialText == null ? "" : initialText;
        this.current = StateFactories.mutableStateOf(new Snapshot(text));
    }

    public Snapshot snapshot() {
        return (Snapshot) current.getValue();
    }

    public void setText(CharSequence text) {
        current.setValue(new Snapshot(text));
    }

    /** One value of the field. */
    public static final class Snapshot {
        public final CharSequence text;

        public Snapshot(CharSequence text) {
            this.text = text;
        }

        @Override
        public boolean equals(Object other) {
            // Compares string forms, so a String and a StringBuilder with the same characters are
            // equal; hashCode uses the same string to stay consistent with this.
            return other instanceof Snapshot && text.toString().equals(((Snapshot) other).text.toString());
        }

        @Override
        public int hashCode() {
            return text.toString().hashCode();
        }
    }
}
