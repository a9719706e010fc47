/*
 * Picks a selection anchor next to a word. It takes the word boundary around the current position,
 * moves both ends of it onto the target line taken from an observable value, and then anchors at
 * the start or the end of the word, depending on the last index and the handle's direction.
 */
package unnamed;

public final class NearestIndexSelector implements Action
{
    public CardSlotHandler layout;
    public ObservableValue valueSource;
    public SelectionInfo items;
    public int position;
    public int lastIndex;

    @Override
    public final Object invoke() {
        final SelectionInfo items = this.items;
        final TextLayout textLayout = (TextLayout) items.layoutResult;
        final int position = this.position;
        final int lastIndex = this.lastIndex;
        final CardSlotHandler layout = this.layout;
        final int targetLine = ((Number) this.valueSource.getValue()).intValue();
        final boolean isStart = layout.enabled;
        final boolean crossed = layout.getCrossingState() == CrossStatus.CROSSED;
        // The boundary packs two offsets in one long: the start in the high 32 bits and the end in
        // the low 32 bits, so a start of 10 and an end of 15 arrive as (10 << 32) | 15.
        final long boundary = textLayout.wordBoundary(position);
        final ParagraphSet paragraphs = textLayout.paragraphs;
        int start = (int) (boundary >> 32);
        final int lineCount = paragraphs.lineCount;
        // Clamp the boundary start onto the target line.
        if (paragraphs.lineForOffset(start) != targetLine) {
            // A target line at or past the line count is clamped to the last line.
            if (targetLine >= lineCount) {
                start = textLayout.lineOffset(lineCount - 1);
            } else {
                start = textLayout.lineOffset(targetLine);
            }
        }
        int end = (int) (boundary & 0xFFFFFFFFL);
        // Clamp the boundary end onto the target line.
        if (paragraphs.lineForOffset(end) != targetLine) {
            if (targetLine >= lineCount) {
                end = paragraphs.lineEnd(lineCount - 1, false);
            } else {
                end = paragraphs.lineEnd(targetLine, false);
            }
        }
        // If one end of the word equals the last index, the other end is chosen.
        if (start == lastIndex) {
            return items.anchorAt(end);
        }
        if (end == lastIndex) {
            return items.anchorAt(start);
        }
        // When exactly one of isStart and crossed is true, the end is chosen only when position is
        // past end; otherwise the end is chosen when position is at or after start.
        return items.anchorAt((isStart ^ crossed ? position > end : position >= start) ? end : start);
    }
}
