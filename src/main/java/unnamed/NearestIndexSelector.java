package unnamed;

public final class NearestIndexSelector implements Provider2
{
    public HandleState layout;
    public ObservableValue valueSource;
    public AnchorFactory items;
    public int position;
    public int lastIndex;

    /**
     * Picks the word-boundary end nearest the position, with both ends held to the target line.
     */
    @Override
    public final Object provide() {
        final AnchorFactory items = this.items;
        final TextLayout textLayout = (TextLayout) items.layoutResult;
        final int position = this.position;
        final int lastIndex = this.lastIndex;
        final HandleState layout = this.layout;
        final int targetLine = ((Number) this.valueSource.getValue()).intValue();
        final boolean isStart = layout.isStart;
        final boolean crossed = layout.crossStatus() == CrossStatus.CROSSED;
        final long boundary = textLayout.wordBoundary(position);
        final ParagraphSet paragraphs = textLayout.paragraphs;
        final int marker = RangeDefaults.marker;
        // The boundary packs start in the upper 32 bits and end in the lower 32.
        int start = (int) (boundary >> 32);
        final int lineCount = paragraphs.lineCount;
        // Clamp the boundary start onto the target line.
        if (paragraphs.lineForOffset(start) != targetLine) {
            // A target line past the end falls back to the last line.
            if (targetLine >= lineCount) {
                start = textLayout.lineStart(lineCount - 1);
            } else {
                start = textLayout.lineStart(targetLine);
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
        // When one end equals lastIndex the other end is chosen, so the anchor never stays where
        // it was.
        if (start == lastIndex) {
            return items.anchorAt(end);
        }
        if (end == lastIndex) {
            return items.anchorAt(start);
        }
        // Start and crossed flags flip which side wins; a position exactly at start rounds to
        // start in one mode and to end in the other.
        return items.anchorAt((isStart ^ crossed ? position > end : position >= start) ? end : start);
    }
}
