/*
 * Value type for a cross-reference entry located by a stream number and an index; equality and
 * hash both use the two fields, so equal entries match as map keys.
 */
package unnamed;

public final class CompressedObjectEntry extends XrefEntry {
    public final int streamNumber;
    public final int index;

    public CompressedObjectEntry(int streamNumber, int index) {
        this.streamNumber = streamNumber;
        this.index = index;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompressedObjectEntry && ((CompressedObjectEntry) other).streamNumber == streamNumber
                && ((CompressedObjectEntry) other).index == index;
    }

    @Override
    public int hashCode() {
        // Computes streamNumber * 31 + index, e.g. (2, 5) hashes to 67.
        return Integer.hashCode(streamNumber) * 31 + Integer.hashCode(index);
    }

    @Override
    public String toString() {
        return "Compressed(streamNumber=" + streamNumber + ", index=" + index + ")";
    }
}
