/*
 * Describes a keyboard request as two ints; one constructor can force either of them back to 0.
 */
package unnamed;

/** The soft keyboard a text field asks for: its key type and its action key. */
public final class KeyboardConfig {
    public static final KeyboardConfig DEFAULT = new KeyboardConfig(0, 0);

    public final int keyboardType;
    public final int imeAction;

    /** Bits of defaults leave the key type (4) or the action key (8) at their defaults. */
    public KeyboardConfig(int keyboardType, int imeAction, int defaults) {
        // For example, (3, 5, 4) gives (0, 5), and defaults 12 gives (0, 0), the same fields as
        // DEFAULT.
        this((defaults & 4) != 0 ? 0 : keyboardType, (defaults & 8) != 0 ? 0 : imeAction);
    }

    public KeyboardConfig(int keyboardType, int imeAction) {
        this.keyboardType = keyboardType;
        this.imeAction = imeAction;
    }

    /** The kind of input the keyboard is asked for: the key type. */
    public int inputMode() {
        return keyboardType;
    }
}
