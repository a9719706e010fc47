/*
 * index is final, while start and size may change, so an entry can be shifted or resized in place.
 */
package unnamed;

/**
 * Where one group of a pending list stands: its index in the list, the offset of its first node
 * among the nodes of the list, and how many nodes it holds.
 */
public final class GroupEntry {
    public final int index;
    public int start;
    public int size;

    public GroupEntry(int index, int start, int size) {
        this.index = index;
        this.start = start;
        this.size = size;
    }
}
