/*
 * Wraps an optional action handler; standard is a shared instance with no handler.
 */
package unnamed;

/** What a text field does when the keyboard's action key is pressed; null keeps the default. */
public final class KeyboardHandlers {
    public static final KeyboardHandlers standard = new KeyboardHandlers(null);

    public final Transformer onAction;

    public KeyboardHandlers(Transformer onAction) {
        this.onAction = onAction;
    }
}
