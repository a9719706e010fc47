/*
 * A single static helper that forwards a whole-text replacement to TextFieldModel.replaceAll after
 * masking its two flags with a defaults bitmask.
 */
package unnamed;

/** Edits made to a text field's state from outside the keyboard. */
public final class InputUpdates {
    private InputUpdates() {
    }

    /**
     * Replaces the whole text of state with text. Bits of defaults leave selectText (4) or
     * keepSelection (8) at false.
     */
    public static void replace(TextFieldModel state, CharSequence text, boolean selectText, boolean keepSelection, int defaults) {
        // Example: defaults 4 with selectText true passes false as the first flag, while
        // keepSelection passes through unchanged.
        state.replaceAll(text, (defaults & 4) == 0 && selectText, (defaults & 8) == 0 && keepSelection);
    }
}
