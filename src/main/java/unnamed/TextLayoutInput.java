/*
 * Pairs the text and style a layout was made from. TextLayout reads the plain string through
 * text.text.
 */
package unnamed;

/** What a text layout was made from: the annotated text and its style. */
public final class TextLayoutInput {
    public final NfcTag text;
    public final TextStyle style;

    public TextLayoutInput(NfcTag text, TextStyle style) {
        this.text = text;
        this.style = style;
    }
}
