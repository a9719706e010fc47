package unnamed;

/** The result of laying out a text: what was laid out and the paragraphs it was laid out in. */
public final class TextLayout {
    public final TextLayoutInput input;
    public final ParagraphSet paragraphs;

    public TextLayout(TextLayoutInput input, ParagraphSet paragraphs) {
        this.input = input;
        this.paragraphs = paragraphs;
    }
}
