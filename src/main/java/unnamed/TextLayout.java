package unnamed;

/** The result of laying out a text: what was laid out and the paragraphs it was laid out in. */
public final class TextLayout {
    public final TextLayoutInput input;
    public final ParagraphSet paragraphs;

    public TextLayout(TextLayoutInput input, ParagraphSet paragraphs) {
        this.input = input;
        this.paragraphs = paragraphs;
    }

    /** The offset where the line starts; the line after the last one starts at the end of the text. */
    public int lineOffset(int lineIndex) {
        return lineIndex == 0 ? 0 : paragraphs.lineEnd(lineIndex - 1, false);
    }

    public float lineLeft(int lineIndex) {
        return paragraphs.lineLeft(lineIndex);
    }

    public float lineRight(int lineIndex) {
        return paragraphs.lineRight(lineIndex);
    }
}
