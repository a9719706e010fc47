/*
 * Grows a group's slot list by one place in advance; nothing is written.
 */
package unnamed;

public final class SlotTables {
    private SlotTables() {
    }

    /** Readies the group's slot list for a slot to be written. */
    public static void ensureStarted(Scope.Group writer) {
        writer.slots.ensureCapacity(writer.slots.size() + 1);
    }
}
