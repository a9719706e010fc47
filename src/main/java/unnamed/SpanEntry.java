/*
 * An item over a text range with an optional tag, compared by all four fields.
 */
package unnamed;

/**
 * One item (a style or an annotation) over the range start..end of a text, with an optional tag.
 */
public final class SpanEntry {
    public final Object item;
    public final int start;
    public final int end;
    public final String tag;

    public SpanEntry(Object item, int start, int end, String tag) {
        this.item = item;
        this.start = start;
        this.end = end;
        this.tag = tag;
        // Start equal to end is an allowed empty range; only start greater than end reaches
        // ErrorReporter.
        if (start > end) {
            ErrorReporter.illegalArgument("Reversed range is not supported");
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SpanEntry)) {
            return false;
        }
        SpanEntry that = (SpanEntry) other;
        return ObjectUtils.areEqual(this.item, that.item) && this.start == that.start && this.end == that.end && ObjectUtils.areEqual(this.tag, that.tag);
    }

    @Override
    public int hashCode() {
        // Combines the fields in the same order as equals with multiplier 31, and a null item or
        // tag counts as 0; item hash 0, start 1, end 2 and no tag give ((0*31+1)*31+2)*31 = 1023.
        int hash = this.item == null ? 0 : this.item.hashCode();
        hash = hash * 31 + this.start;
        hash = hash * 31 + this.end;
        return hash * 31 + (this.tag == null ? 0 : this.tag.hashCode());
    }

    @Override
    public String toString() {
        return "Range(item=" + this.item + ", start=" + this.start + ", end=" + this.end + ", tag=" + this.tag + ")";
    }
}
