/*
 * Immutable pair of offsets; nothing here requires start to be at most end, and the copy
 * constructor can swap them, e.g. (2, 5) reversed gives start 5, end 2.
 */
package unnamed;

/**
 * The composing region of an edit, from start to end.
 */
public final class CompositionRange {
    public final int start;
    public final int end;

    public CompositionRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /** A copy of range; reversed swaps its ends. */
    public CompositionRange(CompositionRange range, boolean reversed) {
        this.start = reversed ? range.end : range.start;
        this.end = reversed ? range.start : range.end;
    }
}
