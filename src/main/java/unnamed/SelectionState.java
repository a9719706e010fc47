package unnamed;

/**
 * Selection value plus its pending and active flags.
 */
public final class SelectionState extends Launcher {
    public TextSelection selection;
    public boolean pending;
    public boolean active;

    /** A field value holding text with selection and no composition. */
    public static TextSelection createValue(NfcTag text, long selection) {
        return new TextSelection(text, selection, null);
    }
}
