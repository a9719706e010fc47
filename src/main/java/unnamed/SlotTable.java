/*
 * Flattens a group tree into parallel arrays in preorder. of collects groups with their parent
 * indices, writes each five-int record and appends the group's slots, then fills in subtree sizes.
 * openReader counts readers, and SlotReader.close counts them back down.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A flat copy of a composer's group tree: five ints per group (key, node flag, parent, size,
 * start of its slots) and the slots of all groups one after another.
 */
public final class SlotTable {
    public int[] groups = new int[0];
    public int groupsSize;
    public Object[] slots = new Object[0];
    public int slotsSize;
    public Object[] nodes = new Object[0];
    public int readers;

    public static SlotTable of(Scope.Group root) {
        SlotTable table = new SlotTable();
        ArrayList<Scope.Group> order = new ArrayList<>();
        ArrayList<Integer> parents = new ArrayList<>();
        table.collect(root, -1, order, parents);
        int count = order.size();
        table.groups = new int[count * 5];
        table.nodes = new Object[count];
        ArrayList<Object> allSlots = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Scope.Group group = order.get(i);
            table.groups[i * 5] = group.key;
            table.groups[i * 5 + 1] = group.isNode ? 1 : 0;
            table.groups[i * 5 + 2] = parents.get(i);
            // A group's slots start after all slots of groups earlier in preorder.
            table.groups[i * 5 + 4] = allSlots.size();
            table.nodes[i] = group.node;
            allSlots.addAll(group.slots);
        }
        // Runs in reverse preorder so each subtree is complete before it is added to its parent:
        // for a root with leaves a and b, b gives 1 to the root, a gives 1, then the root adds
        // itself for 3.
        for (int i = count - 1; i >= 0; i--) {
            table.groups[i * 5 + 3] += 1;
            int parent = parents.get(i);
            if (parent >= 0) {
                table.groups[parent * 5 + 3] += table.groups[i * 5 + 3];
            }
        }
        table.groupsSize = count;
        table.slots = allSlots.toArray();
        table.slotsSize = table.slots.length;
        return table;
    }

    private void collect(Scope.Group group, int parent, ArrayList<Scope.Group> order, ArrayList<Integer> parents) {
        int index = order.size();
        order.add(group);
        // Recursion depth equals tree depth.
        parents.add(parent);
        for (Scope.Group child : group.children) {
            collect(child, index, order, parents);
        }
    }

    public SlotReader openReader() {
        readers++;
        return new SlotReader(this);
    }
}
