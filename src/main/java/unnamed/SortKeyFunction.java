/*
 * Comparator that sorts by object number in ascending order, and kind decides what shape each
 * element has.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders the writer's objects by object number: kind 8 compares ObjectOffset rows, other kinds
 * compare map entries keyed by ObjectId.
 */
public final class SortKeyFunction implements Comparator {
    public final byte kind;

    public SortKeyFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        // An element of the wrong shape for kind fails its cast with ClassCastException; numbers 7
        // and 3 give a positive result, so 3 sorts first.
        if (kind == 8) {
            return Integer.compare(((ObjectOffset) a).id.number, ((ObjectOffset) b).id.number);
        }
        return Integer.compare(((ObjectId) ((Map.Entry) a).getKey()).number, ((ObjectId) ((Map.Entry) b).getKey()).number);
    }
}
