/*
 * Copies the spans of a text that fall in a range, clipping each one and shifting it so the range
 * starts at 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SpanCopier {
    private SpanCopier() {
    }

    /**
     * The spans of text that overlap start..end (an empty span counts when it lies inside), clipped
     * to that range and moved so that start becomes 0; only items of type filter when it is given.
     * Null when text has no spans.
     */
    public static List collect(NfcTag text, int start, int end, Class filter) {
        List spans = text.spans;
        if (spans == null) {
            return null;
        }
        // An empty range gives a new empty list without looking at any span.
        if (start == end) {
            return new ArrayList();
        }
        ArrayList result = new ArrayList(spans.size());
        for (int i = 0; i < spans.size(); i++) {
            SpanEntry span = (SpanEntry) spans.get(i);
            // The type filter runs before the range check, and when a filter is given, a span with
            // a null item always fails it.
            if (filter != null && !filter.isInstance(span.item)) {
                continue;
            }
            if (!NfcTag.intersects(start, end, span.start, span.end)) {
                continue;
            }
            // For range 5..10 and a span 3..7, the copy runs 0..2 and keeps the item and tag.
            int clippedStart = Math.max(start, span.start) - start;
            int clippedEnd = Math.min(end, span.end) - start;
            result.add(new SpanEntry(span.item, clippedStart, clippedEnd, span.tag));
        }
        return result;
    }
}
