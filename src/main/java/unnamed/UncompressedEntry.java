/*
 * Holds an in-use cross-reference entry, a byte offset and a generation number, as a value.
 * Equality and hash use both fields, and the string form names it InUse.
 */
package unnamed;

public final class UncompressedEntry extends XrefEntry {
    public final int offset;
    public final int generation;

    public UncompressedEntry(int offset, int generation) {
        this.offset = offset;
        this.generation = generation;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UncompressedEntry && ((UncompressedEntry) other).offset == offset
                && ((UncompressedEntry) other).generation == generation;
    }

    @Override
    public int hashCode() {
        // The hash is offset * 31 + generation; example: offset 2 with generation 1 gives 63.
        return Integer.hashCode(offset) * 31 + Integer.hashCode(generation);
    }

    @Override
    public String toString() {
        return "InUse(offset=" + offset + ", generation=" + generation + ")";
    }
}
