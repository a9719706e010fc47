/*
 * Holds a text field state reference plus focus and press flags. currentValue delegates to that
 * reference.
 */
package unnamed;

public final class TextFieldState extends DelayHelper {
    public TextFieldStateRef state;
    public boolean focused = false;
    public boolean pressed = false;

    public TextSelection currentValue() {
        return this.state.currentValue();
    }
}
