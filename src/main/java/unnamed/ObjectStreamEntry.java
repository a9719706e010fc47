/*
 * A mutable pair of an object number and an offset, with value equality. Because equals and
 * hashCode read the mutable fields, changing an entry while it is a hash key or set member makes
 * it unfindable.
 */
package unnamed;

public final class ObjectStreamEntry {
    public int objectNumber;
    public int offset;

    @Override
    public boolean equals(Object other) {
        return other instanceof ObjectStreamEntry && ((ObjectStreamEntry) other).objectNumber == objectNumber
                && ((ObjectStreamEntry) other).offset == offset;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(objectNumber) * 31 + Integer.hashCode(offset);
    }

    @Override
    public String toString() {
        return "ObjectStreamEntry(objectNumber=" + objectNumber + ", offset=" + offset + ")";
    }
}
