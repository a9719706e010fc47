/*
 * Answers line, word and cursor queries on a finished layout. Line and position lookups go to
 * ParagraphSet, and word lookups use a BreakIterator over the input's plain text.
 */
package unnamed;

import java.text.BreakIterator;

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

    /**
     * The word at offset as a packed range: the word the offset is in or right after; an empty
     * range at offset when there is none.
     */
    public long wordBoundary(int offset) {
        String text = input.text.text;
        int length = text.length();
        // Out-of-range offsets are clamped, so -3 becomes 0.
        int at = Math.max(0, Math.min(offset, length));
        // A new word iterator for the default locale is made on every call.
        BreakIterator words = BreakIterator.getWordInstance();
        words.setText(text);
        int start = at;
        int end = at;
        // On a letter or digit, the word around the offset is taken, so "hello world" at offset 2
        // gives (0, 5). Just after a word, as at offset 5, the word before is taken and also gives
        // (0, 5).
        if (at < length && Character.isLetterOrDigit(text.charAt(at))) {
            start = words.isBoundary(at) ? at : words.preceding(at);
            end = words.following(at);
        } else if (at > 0 && Character.isLetterOrDigit(text.charAt(at - 1))) {
            start = words.preceding(at);
        }
        return OffsetPacker.pack(start, end);
    }

    /** The cursor at offset: a zero-width rectangle from its line's top to bottom. */
    public BorderColors boundsAt(int offset) {
        int line = paragraphs.lineForOffset(offset);
        // One x is used for both edges, which gives the rectangle zero width.
        float x = paragraphs.horizontalPosition(offset);
        return new BorderColors(x, paragraphs.lineTop(line), x, paragraphs.lineBottom(line));
    }
}
