/*
 * Maps offsets, line numbers and positions across a list of ParagraphInfo entries, each holding a
 * laid-out Paragraph with its text range, line range and vertical top and bottom. A method first
 * finds the paragraph: by binary search on offset, by SharedUtils.findParagraphByLine, or by a
 * scan on y. It then converts to the paragraph's local offset or line, asks its StaticLayout, and
 * adds the paragraph's start index, start line or top back. Empty paragraphs are answered from
 * their start values without touching the layout.
 */
package unnamed;

import java.util.List;

/** A text laid out as consecutive paragraphs; offsets and line numbers count over the whole text. */
public final class ParagraphSet {
    public final List paragraphInfos;
    public final int maxLines;
    public final int lineCount;

    public ParagraphSet(List paragraphInfos, int maxLines) {
        this.paragraphInfos = paragraphInfos;
        this.maxLines = maxLines;
        // The total is the last paragraph's endLineIndex, which requires the paragraphs to be in
        // order with consecutive line ranges; an empty list gives 0.
        this.lineCount = paragraphInfos.isEmpty() ? 0 : ((ParagraphInfo) paragraphInfos.get(paragraphInfos.size() - 1)).endLineIndex;
    }

    /** The line holding the offset; an offset at or past the end of the text falls on the last line. */
    public int lineForOffset(int offset) {
        ParagraphInfo info = (ParagraphInfo) paragraphInfos.get(paragraphIndexForOffset(offset));
        // An empty paragraph has no characters to look up, so its first line is used.
        if (info.endIndex <= info.startIndex) {
            return info.startLineIndex;
        }
        // The offset is made local to the paragraph, and the local line found is shifted by the
        // paragraph's first line.
        return info.paragraph.layout.getLineForOffset(info.toLocalIndex(offset)) + info.startLineIndex;
    }

    /** The offset after the line's last character; with visibleEnd, trailing blanks are left out. */
    public int lineEnd(int lineIndex, boolean visibleEnd) {
        // Throws for lines outside [0, lineCount) before any lookup.
        requireLineIndex(lineIndex);
        ParagraphInfo info = (ParagraphInfo) paragraphInfos.get(SharedUtils.findParagraphByLine(lineIndex, paragraphInfos));
        int localLine = lineIndex - info.startLineIndex;
        // getLineVisibleEnd leaves out trailing whitespace and getLineEnd includes it. Both are
        // local to the paragraph, so its start index is added.
        int end = visibleEnd ? info.paragraph.layout.getLineVisibleEnd(localLine) : info.paragraph.layout.getLineEnd(localLine);
        return end + info.startIndex;
    }

    public void requireLineIndex(int lineIndex) {
        if (lineIndex < 0 || lineIndex >= lineCount) {
            throw new IllegalArgumentException("lineIndex(" + lineIndex + ") is out of bounds [0, " + lineCount + ")");
        }
    }

    /**
     * Binary search for the first paragraph whose endIndex is greater than offset. Example: with
     * ends 5, 12 and 20 and offset 12, middle 1 has end 12, which is not greater, so low becomes 2
     * and paragraph 2 is returned. An offset past every end stops at the last index.
     */
    private int paragraphIndexForOffset(int offset) {
        int low = 0;
        int high = paragraphInfos.size() - 1;
        while (low < high) {
            int middle = (low + high) >>> 1;
            ParagraphInfo info = (ParagraphInfo) paragraphInfos.get(middle);
            if (offset >= info.endIndex) {
                low = middle + 1;
            } else {
                high = middle;
            }
        }
        return low;
    }

    /** The top of the line, from the top of the text. */
    public float lineTop(int lineIndex) {
        requireLineIndex(lineIndex);
        ParagraphInfo info = (ParagraphInfo) paragraphInfos.get(SharedUtils.findParagraphByLine(lineIndex, paragraphInfos));
        // The paragraph-local line top plus the paragraph's top gives a position measured from the
        // top of the whole text.
        return info.paragraph.layout.getLineTop(lineIndex - info.startLineIndex) + info.top;
    }

    /** The bottom of the line, from the top of the text. */
    public float lineBottom(int lineIndex) {
        requireLineIndex(lineIndex);
        ParagraphInfo info = (ParagraphInfo) paragraphInfos.get(SharedUtils.findParagraphByLine(lineIndex, paragraphInfos));
        return info.paragraph.layout.getLineBottom(lineIndex - info.startLineIndex) + info.top;
    }

    /** The left edge of the line. */
    public float lineLeft(int lineIndex) {
        requireLineIndex(lineIndex);
        ParagraphInfo info = (ParagraphInfo) paragraphInfos.get(SharedUtils.findParagraphByLine(lineIndex, paragraphInfos));
        // Paragraphs are offset only vertically, by top, so the layout's x is returned unchanged.
        return info.paragraph.layout.getLineLeft(lineIndex - info.startLineIndex);
    }

    /** The right edge of the line. */
    public float lineRight(int lineIndex) {
        requireLineIndex(lineIndex);
        ParagraphInfo info = (ParagraphInfo) paragraphInfos.get(SharedUtils.findParagraphByLine(lineIndex, paragraphInfos));
        return info.paragraph.layout.getLineRight(lineIndex - info.startLineIndex);
    }

    /** The offset of the character nearest to position (x in the high, y in the low 32 bits). */
    public int offsetForPosition(long position) {
        // Empty text has only offset 0.
        if (paragraphInfos.isEmpty()) {
            return 0;
        }
        float x = PackedVector.x(position);
        float y = PackedVector.y(position);
        int index = 0;
        // Linear scan for the first paragraph whose bottom is below y. It stops at the last
        // paragraph, so a y under the text lands there, and a y above the text stays at the first.
        while (index < paragraphInfos.size() - 1 && y >= ((ParagraphInfo) paragraphInfos.get(index)).bottom) {
            index++;
        }
        ParagraphInfo info = (ParagraphInfo) paragraphInfos.get(index);
        if (info.endIndex <= info.startIndex) {
            return info.startIndex;
        }
        android.text.Layout layout = info.paragraph.layout;
        // y is made local to the paragraph and truncated to int for getLineForVertical, and the
        // offset found is then shifted by the paragraph's startIndex.
        int line = layout.getLineForVertical((int) (y - info.top));
        return layout.getOffsetForHorizontal(line, x) + info.startIndex;
    }

    /** The x position of the cursor before the character at offset. */
    public float horizontalPosition(int offset) {
        ParagraphInfo info = (ParagraphInfo) paragraphInfos.get(paragraphIndexForOffset(offset));
        if (info.endIndex <= info.startIndex) {
            // An empty paragraph puts the cursor at x 0.
            return 0.0f;
        }
        return info.paragraph.layout.getPrimaryHorizontal(info.toLocalIndex(offset));
    }

    /** The line at the vertical position y; above the text the first line, below it the last. */
    public int lineForVertical(float y) {
        for (int line = 0; line < lineCount - 1; line++) {
            if (y < lineBottom(line)) {
                return line;
            }
        }
        // Also covers empty text: lineCount 0 gives max(-1, 0) = 0.
        return Math.max(lineCount - 1, 0);
    }
}
