/*
 * Reads the slot start of a group from the five-int record layout that SlotTable builds.
 */
package unnamed;

public final class SlotUtils {
    private SlotUtils() {
    }

    /** Where a group's slots start: field 4 of its five-int record. */
    public static int dataIndex(int[] groups, int group) {
        return groups[group * 5 + 4];
    }
}
