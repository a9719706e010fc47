package unnamed;

/**
 * Holds a text field model with focus and press flags.
 */
public final class TextFieldState extends DelayHelper {
    public TextFieldModel state;
    public boolean focused = false;
    public boolean pressed = false;
}
