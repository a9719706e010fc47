/*
 * Keeps a list of edits, each stored as start, replaced length and inserted length. It maps an
 * offset forward by applying the edits in order, and backward by undoing them from last to first
 * with the replaced and inserted lengths swapped. Both directions share mapStep: an offset before
 * an edit stays put, one after it shifts by the length change, and one inside it widens to the
 * whole new span. The static range methods map both ends of a range and repack their union. Edits
 * must be recorded in the order they were made, because each is read in the coordinates the
 * earlier ones left.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Records the edits that turn a source text into a transformed one, in the order made (each in the
 * coordinates left by the ones before), and maps offsets through them.
 */
public final class OffsetMappingCalculator {
    /**
     * Each entry is {start, replaced length, inserted length}.
     */
    private final ArrayList<int[]> ops = new ArrayList<>();

    /**
     * The range sourceStart..sourceEnd was replaced by newLength characters.
     */
    public void recordEditOperation(int sourceStart, int sourceEnd, int newLength) {
        // A reversed source range is normalised, so 5..2 is stored like 2..5.
        int start = Math.min(sourceStart, sourceEnd);
        ops.add(new int[] {start, Math.max(sourceStart, sourceEnd) - start, newLength});
    }

    /**
     * The range a source offset maps to: a single offset, or the whole replacement when the offset
     * falls inside a replaced range. Packed as in OffsetConstants.
     */
    public long mapFromSource(int offset) {
        int start = offset;
        int end = offset;
        // Start and end are carried separately: start takes the beginning of a replacement it
        // lands in and end takes its finish. With edit [2,3,1], offset 3 maps to 2..3 and offset 6
        // maps to 4.
        for (int[] op : ops) {
            int newStart = mapStep(start, op, true);
            int newEnd = mapStep(end, op, false);
            // Reordering keeps start no greater than end for the next edit.
            start = Math.min(newStart, newEnd);
            end = Math.max(newStart, newEnd);
        }
        return pack(start, end);
    }

    private static int mapStep(int offset, int[] op, boolean mapStart) {
        int opStart = op[0];
        int opEnd = opStart + op[1];
        if (offset < opStart) {
            return offset;
        }
        // Without this case an insertion at the offset would fall through to the shift and move
        // both ends past the new text; with insertion [4,0,2], offset 4 becomes 4..6.
        if (offset == opStart && op[1] == 0) {
            // An insertion at the offset: the offset becomes the inserted range.
            return mapStart ? opStart : opStart + op[2];
        }
        if (offset < opEnd) {
            return mapStart ? opStart : opStart + op[2];
        }
        // At or after the edit's end the offset shifts by the length change, so offset 5 under
        // [2,3,1] becomes 3.
        return offset + op[2] - op[1];
    }

    /**
     * A source range in transformed offsets. A collapsed range that the mapping widened collapses
     * again to the end that affinity names; without affinity it keeps the widened range.
     */
    public static long mapToTransformed(long range, OffsetMappingCalculator mapping, WedgeAffinity affinity) {
        int rangeStart = OffsetConstants.startOf(range);
        int rangeEnd = OffsetConstants.endOf(range);
        long transformedStart = mapping.mapFromSource(rangeStart);
        // A collapsed range is mapped only once.
        long transformedEnd = rangeStart == rangeEnd ? transformedStart : mapping.mapFromSource(rangeEnd);
        int min = Math.min(OffsetConstants.min(transformedStart), OffsetConstants.min(transformedEnd));
        int max = Math.max(OffsetConstants.max(transformedStart), OffsetConstants.max(transformedEnd));
        // A reversed input gives a reversed result, so the range keeps its direction.
        long transformed = rangeStart > rangeEnd ? pack(max, min) : pack(min, max);
        // Example: a cursor at 3 under [2,3,1] widens to 2..3; Start affinity returns 2..2 and any
        // other affinity returns 3..3.
        if (rangeStart == rangeEnd && min != max && affinity != null) {
            int edge = affinity == WedgeAffinity.Start ? OffsetConstants.startOf(transformed) : OffsetConstants.endOf(transformed);
            return pack(edge, edge);
        }
        return transformed;
    }

    /**
     * The range of source text a transformed offset maps to: a single offset, or the whole
     * replaced source range when the offset falls inside a replacement.
     */
    public long mapFromDest(int offset) {
        int start = offset;
        int end = offset;
        // Edits are undone from last to first with their lengths swapped, so each step works in
        // the coordinates that edit produced; under [2,3,1], transformed 2 maps back to 2..5 and
        // transformed 3 maps to 5.
        for (int i = ops.size() - 1; i >= 0; i--) {
            int[] op = ops.get(i);
            int[] reversed = {op[0], op[2], op[1]};
            int newStart = mapStep(start, reversed, true);
            int newEnd = mapStep(end, reversed, false);
            start = Math.min(newStart, newEnd);
            end = Math.max(newStart, newEnd);
        }
        return pack(start, end);
    }

    /** A transformed range in source offsets; a reversed range stays reversed. */
    public static long mapFromTransformed(long range, OffsetMappingCalculator mapping) {
        int rangeStart = OffsetConstants.startOf(range);
        int rangeEnd = OffsetConstants.endOf(range);
        long sourceStart = mapping.mapFromDest(rangeStart);
        long sourceEnd = rangeStart == rangeEnd ? sourceStart : mapping.mapFromDest(rangeEnd);
        int min = Math.min(OffsetConstants.min(sourceStart), OffsetConstants.min(sourceEnd));
        int max = Math.max(OffsetConstants.max(sourceStart), OffsetConstants.max(sourceEnd));
        return rangeStart > rangeEnd ? pack(max, min) : pack(min, max);
    }

    private static long pack(int start, int end) {
        // The end is masked so that a negative end cannot set the high bits through sign
        // extension.
        return (long) start << 32 | end & 0xffffffffL;
    }
}
