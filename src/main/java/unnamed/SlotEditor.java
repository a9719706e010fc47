/*
 * Edits a slot table kept as a gap buffer of group records plus one slot array. Group indices
 * become record positions by skipping the gap, and slot starts are read from each record. moveTo
 * and advance walk the parent and current group, insertSlots grows the slot array at the cursor
 * and shifts the slot starts of later groups, and clear rebuilds the mark summary bottom-up. The
 * gap begins at gapStart, which only the constructor sets, and is origin records long.
 */
package unnamed;

/**
 * Writes a gap-buffer slot table. Each group is a record of FIELDS ints in groups (the number of
 * groups it spans with its subgroups, where its slots start in slots, its mark flags), in
 * preorder; the group gap is origin records long. A group's own slots run from its start up to
 * the start of the next group. start and end are the current group and the end of its parent,
 * currentSlot and currentSlotEnd the current slot range, pending the nodes passed in the parent.
 */
public final class SlotEditor {
    private static final int FIELDS = 3;
    private static final int SIZE = 0;
    private static final int DATA = 1;
    private static final int FLAGS = 2;
    private static final int MARK = 1;
    private static final int CONTAINS_MARK = 2;

    public int[] groups;
    public Object[] slots;
    public int insertCount;
    public int currentSlot;
    public int currentSlotEnd;
    public int start;
    public int end;
    public int origin;
    public int pending;
    private int gapStart;
    private int parent = -1;

    /** Edits the groups (FIELDS ints each, no gap) and their slots. */
    public SlotEditor(int[] groups, Object[] slots) {
        this.groups = groups;
        this.slots = slots;
        // The gap starts after the last group and, with origin at zero, is empty; end covers every
        // group so any index can become the parent.
        this.gapStart = groups.length / FIELDS;
        this.end = gapStart;
    }

    /** The capacity in groups, gap included. */
    public int size() {
        return groups.length / FIELDS;
    }

    /** The record position of the group at index. */
    public int address(int index) {
        // Indices at or past the gap skip it: with gapStart 4 and origin 2, index 5 is record 7.
        return index < gapStart ? index : index + origin;
    }

    public int anchorIndex(GroupAnchor anchor) {
        int location = anchor.location;
        // Negative locations count from the end of the groups: with 10 records and origin 2,
        // location -1 gives 7, the last group.
        return location < 0 ? size() - origin + location : location;
    }

    /** Where the slots of the group at address start; past the last group, the end of the slots. */
    public int slotIndex(int[] groups, int address) {
        return address >= groups.length / FIELDS ? slots.length : groups[address * FIELDS + DATA];
    }

    /**
     * Opens size empty slots at currentSlot, at the end of the slots of the group at index group;
     * the slots of the groups after it move up.
     */
    public void insertSlots(int size, int group) {
        Object[] grown = new Object[slots.length + size];
        System.arraycopy(slots, 0, grown, 0, currentSlot);
        // Slots from currentSlot on move up by size, leaving size null slots at currentSlot.
        System.arraycopy(slots, currentSlot, grown, currentSlot + size, slots.length - currentSlot);
        slots = grown;
        int count = size() - origin;
        for (int index = group + 1; index < count; index++) {
            int data = address(index) * FIELDS + DATA;
            // Only starts at or past the insertion point move: with currentSlot 3 and size 2, a
            // later group starting at 3 now starts at 5.
            if (groups[data] >= currentSlot) {
                groups[data] += size;
            }
        }
        currentSlotEnd += size;
    }

    /** Recomputes which groups contain a marked group below them. */
    public void clear() {
        int count = size() - origin;
        // Walks from the last group back to the first, so every child's CONTAINS_MARK is final
        // before its parent looks at it.
        for (int index = count - 1; index >= 0; index--) {
            int record = address(index) * FIELDS;
            boolean contains = false;
            int groupEnd = index + groups[record + SIZE];
            // Steps over direct children only, jumping by each child's SIZE; a marked grandchild
            // is seen through the child's CONTAINS_MARK.
            for (int child = index + 1; child < groupEnd; child += groups[address(child) * FIELDS + SIZE]) {
                if ((groups[address(child) * FIELDS + FLAGS] & (MARK | CONTAINS_MARK)) != 0) {
                    contains = true;
                    break;
                }
            }
            groups[record + FLAGS] = contains ? groups[record + FLAGS] | CONTAINS_MARK : groups[record + FLAGS] & ~CONTAINS_MARK;
        }
    }

    /**
     * Makes the group at index, which must lie inside the current parent, the parent, so that
     * later edits go into it; the current group and slot stay where they were.
     */
    public void moveTo(int index) {
        if (insertCount > 0) {
            Preconditions.checkState("Cannot start a group while inserting");
        }
        // Reselecting the current parent leaves end and pending as they are.
        if (parent != index) {
            // Allowed indices run from the parent to just before end, the groups it spans.
            if (index < parent || index >= end) {
                Preconditions.checkState("Started group at " + index + " must be a subgroup of the group at " + parent);
            }
            parent = index;
            end = index + groups[address(index) * FIELDS + SIZE];
            pending = 0;
        }
    }

    /** Moves past the rest of the current parent: the current group and slot go to its end. */
    public void advance() {
        int newGroup = end;
        // When end is past the last group, slotIndex yields slots.length, so the cursor lands at
        // the end of all slots.
        currentSlot = slotIndex(groups, address(newGroup));
        start = newGroup;
    }
}
