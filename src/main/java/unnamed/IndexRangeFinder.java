/*
 * Segment callback that finds the emoji span covering targetIndex. Each reported span is checked
 * in turn, and the first one that contains the index is recorded and ends the walk.
 */
package unnamed;

public final class IndexRangeFinder implements SegmentCallback {
    public final int targetIndex;
    public int startIndex;
    public int endIndex;

    public IndexRangeFinder(int index) {
        // A value of -1 in both fields means no covering span was found.
        this.startIndex = -1;
        this.endIndex = -1;
        this.targetIndex = index;
    }

    @Override
    public final Object getResult() {
        return this;
    }

    @Override
    public final boolean handleEmoji(CharSequence charSequence, final int start, final int end, EmojiMetadata emojiMetadata) {
        // Example with target 5: span [3,7) records 3 and 7 and returns false to stop. Span [0,2)
        // returns true to continue, since 2 <= 5. Span [8,10) returns false, since 10 > 5.
        if (start <= this.targetIndex && this.targetIndex < end) {
            this.startIndex = start;
            this.endIndex = end;
            return false;
        }
        return end <= this.targetIndex;
    }
}
