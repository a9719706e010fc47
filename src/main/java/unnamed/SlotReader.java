/*
 * Reads group fields from a slot table's five-int records and from its node and slot arrays, and
 * gives back the table's reader count on close.
 */
package unnamed;

/** Reads a SlotTable's groups, nodes and slots; close() hands it back. */
public final class SlotReader {
    public final SlotTable table;
    public final int[] groups;
    public final int groupsSize;
    public final int slotsSize;
    public boolean closed;

    public SlotReader(SlotTable table) {
        this.table = table;
        // The groups array and sizes are taken once here; nodes and slots are read through the
        // table on every call.
        this.groups = table.groups;
        this.groupsSize = table.groupsSize;
        this.slotsSize = table.slotsSize;
    }

    public boolean isNode(int group) {
        return (groups[group * 5 + 1] & 1) != 0;
    }

    public Object node(int group) {
        return table.nodes[group];
    }

    public int key(int group) {
        return groups[group * 5];
    }

    public int parent(int group) {
        // Gives -1 for the root, as the table builder stores it.
        return groups[group * 5 + 2];
    }

    public Object slot(int group, int index) {
        return table.slots[SlotUtils.dataIndex(groups, group) + index];
    }

    public void close() {
        if (!closed) {
            closed = true;
            table.readers--;
        }
    }
}
