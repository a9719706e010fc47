/*
 * Records one position per alignment line in two parallel structures: lines gives each line's
 * index, and offsets holds the position at that index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/** Positions of alignment lines by line: offsets[indexOf(line)] is the line's position. */
public final class LookupTable {
    public final ArrayList<LineKey> lines = new ArrayList<>();
    public int[] offsets = new int[4];

    /** The index of line, or -1 when it has no position here. */
    public int indexOf(LineKey line) {
        return lines.indexOf(line);
    }

    public void setAlignmentLine(int position, LineKey line) {
        // A line that is already present keeps its index, and only its position is overwritten.
        int index = lines.indexOf(line);
        if (index < 0) {
            index = lines.size();
            lines.add(line);
            // offsets doubles when full; for example, the fifth new line grows it from 4 to 8
            // slots.
            if (index == offsets.length) {
                offsets = Arrays.copyOf(offsets, offsets.length * 2);
            }
        }
        offsets[index] = position;
    }
}
