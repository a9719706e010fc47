/*
 * Immutable range with an item, equal to another exactly when start, end and item all match.
 */
package unnamed;

/**
 * A style applied to the characters from start (inclusive) to end (exclusive) of a text.
 */
public final class SpanRange {
    public final int start;
    public final int end;
    public final Object item;

    public SpanRange(int start, int end, Object item) {
        this.start = start;
        this.end = end;
        this.item = item;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SpanRange)) {
            return false;
        }
        SpanRange that = (SpanRange) other;
        return this.start == that.start && this.end == that.end && java.util.Objects.equals(this.item, that.item);
    }

    @Override
    public int hashCode() {
        // The hash mixes item, start and end with multiplier 31 to match equals; item hash 0,
        // start 2 and end 5 give (0*31+2)*31+5 = 67.
        return (java.util.Objects.hashCode(this.item) * 31 + this.start) * 31 + this.end;
    }
}
