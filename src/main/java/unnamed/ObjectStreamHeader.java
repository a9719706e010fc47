/*
 * Value holder for a first index, a count and an entry list, with equality, hashing and text built
 * from all three.
 */
package unnamed;

import java.util.ArrayList;

public final class ObjectStreamHeader {
    public int first;

    public int count;

    public ArrayList entries;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ObjectStreamHeader)) {
            return false;
        }
        ObjectStreamHeader that = (ObjectStreamHeader) o;
        // All three fields must match, and entries are compared element by element in order. A
        // null entries list throws a NullPointerException.
        return first == that.first &&
            count == that.count &&
            entries.equals(that.entries);
    }

    @Override
    public int hashCode() {
        // Combines the fields in the same order as equals with multiplier 31, so equal headers
        // hash alike.
        int result = Integer.hashCode(first);
        result = 31 * result + Integer.hashCode(count);
        result = 31 * result + entries.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ObjectStreamDescriptor(first=" + first +
            ", count=" + count +
            ", entries=" + entries + ")";
    }
}
