package unnamed;

/**
 * The text of a field while an edit runs: replacements keep the selection and composing region in
 * step. Arguments whose bit is set in defaults take their defaults: 2 selection (end of text),
 * 4 composition (none), 8 original value (the initial text).
 */
public final class EditBuffer {
    public final StringBuilder text;
    public long selection;
    public CompositionRange composition;
    public final TextSelection original;
    /** The replaced ranges since the changes were last cleared: start, end, new length. */
    private final java.util.ArrayList<int[]> changes = new java.util.ArrayList<>();

    public EditBuffer(TextSelection initial, Long selection, CompositionRange composition, TextSelection original, int defaults) {
        this.text = new StringBuilder(initial.text.text);
        this.selection = (defaults & 2) != 0 || selection == null ? initial.selection : selection;
        this.composition = (defaults & 4) != 0 ? null : composition;
        this.original = (defaults & 8) != 0 || original == null ? initial : original;
    }

    /** Replaces start..end with replacement; the cursor goes to the end of the new text. */
    public void replace(int start, int end, String replacement) {
        this.text.replace(start, end, replacement);
        this.changes.add(new int[] {start, end, replacement.length()});
        int cursor = start + replacement.length();
        this.selection = (long) cursor << 32 | cursor & 0xffffffffL;
        if (this.composition != null && this.composition.start < end && start < this.composition.end) {
            this.composition = null;
        } else if (this.composition != null && end <= this.composition.start) {
            // a replacement before the composing region moves it by the change in length
            int shift = replacement.length() - (end - start);
            this.composition = new CompositionRange(this.composition.start + shift, this.composition.end + shift);
        }
    }

    public java.util.List<int[]> changes() {
        return this.changes;
    }

    public void setComposition(CompositionRange composition) {
        this.composition = composition;
    }
}
