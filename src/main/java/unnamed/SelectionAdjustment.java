/*
 * Widens a packed selection range to word boundaries, using BreakIterator, or to line boundaries,
 * by searching for newlines, and keeps the range's original direction.
 */
package unnamed;

import java.text.BreakIterator;

/**
 * How a dragged selection is widened: None keeps the range, Word widens it to whole words,
 * Paragraph to whole lines between line breaks.
 */
public final class SelectionAdjustment implements AdjustmentMode {
    public static final SelectionAdjustment None = new SelectionAdjustment((byte) 0);
    public static final SelectionAdjustment Word = new SelectionAdjustment((byte) 1);
    public static final SelectionAdjustment Paragraph = new SelectionAdjustment((byte) 2);

    public final byte kind;

    public SelectionAdjustment(byte kind) {
        this.kind = kind;
    }

    @Override
    public long adjust(TextSelection value, long range) {
        if (kind == 0) {
            return range;
        }
        String text = value.text.text;
        int start = OffsetConstants.startOf(range);
        int end = OffsetConstants.endOf(range);
        // The direction is recorded so that a selection dragged backwards is packed again with
        // high first.
        boolean reversed = start > end;
        int low = Math.min(start, end);
        int high = Math.max(start, end);
        if (kind == 1) {
            BreakIterator words = BreakIterator.getWordInstance();
            words.setText(text);
            // A start inside a word moves back to that word's start; for example, in "hello world"
            // the range 2..8 becomes 0..11.
            if (low > 0 && !words.isBoundary(low)) {
                low = words.preceding(low);
            }
            if (high < text.length() && !words.isBoundary(high)) {
                high = words.following(high);
            }
            // A collapsed range that sits on a boundary is stretched to the next boundary, so a
            // single point still selects a word.
            if (low == high && high < text.length()) {
                high = words.following(high);
            }
        } else {
            // Moves low to the character just after the previous newline; when there is no
            // newline, lastIndexOf gives -1 and low becomes 0.
            low = text.lastIndexOf('\n', low - 1) + 1;
            // A non-empty range searches from high - 1, so a range that ends just after a newline
            // does not grow into the next line, and the max keeps high from shrinking.
            int lineEnd = text.indexOf('\n', low == high ? high : high - 1);
            high = lineEnd < 0 ? text.length() : Math.max(lineEnd, high);
        }
        return reversed ? OffsetPacker.pack(high, low) : OffsetPacker.pack(low, high);
    }
}
