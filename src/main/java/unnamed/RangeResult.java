/*
 * Locates a value by group number plus a slot, where a null slot means the node.
 */
package unnamed;

/** Where a value was found: its group, and its slot in the group or null for the group's node. */
public final class RangeResult {
    public final int group;
    public final Integer slotIndex;

    public RangeResult(int group, Integer slotIndex) {
        this.group = group;
        this.slotIndex = slotIndex;
    }
}
