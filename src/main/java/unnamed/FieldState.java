/*
 * Pairs two text styles that a text field reads together, both fixed at construction, and serves
 * as the value of FieldStateKey's composition local.
 */
package unnamed;

/**
 * The typography of a text field: the small style of a floated label and the large style of the
 * input text and resting label.
 */
public final class FieldState {
    public final TextStyle smallStyle;
    public final TextStyle largeStyle;

    public FieldState(TextStyle smallStyle, TextStyle largeStyle) {
        this.smallStyle = smallStyle;
        this.largeStyle = largeStyle;
    }
}
