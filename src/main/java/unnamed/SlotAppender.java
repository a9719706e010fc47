/*
 * Slot-table operation, with two object arguments and no int arguments, that inserts one value
 * slot into the group marked by an anchor. If the value is a LifecycleHolder, it is also queued on
 * the resource scheduler and passed to its accept filter. Appending is allowed only while no
 * insertion is in progress.
 */
package unnamed;

public final class SlotAppender extends SlotOperation {
    public static final SlotAppender INSTANCE = new SlotAppender(0, 2, 1);

    public SlotAppender(int intCount, int objectCount, int operationId) {
        super(intCount, objectCount, operationId);
    }

    @Override
    public final void execute(OperationArgs args, NodeApplier applier, SlotEditor slots, ResourceScheduler resourceScheduler, OperationContext errorContext) {
        GroupAnchor anchor = (GroupAnchor) args.getObject(0);
        Object value = args.getObject(1);
        if (value instanceof LifecycleHolder) {
            LifecycleHolder remembered = (LifecycleHolder) value;
            resourceScheduler.readyQueue.append(remembered);
            resourceScheduler.acceptFilter.accept(remembered);
        }
        if (slots.insertCount != 0) {
            Preconditions.reportError("Can only append a slot if not current inserting");
        }
        int currentSlot = slots.currentSlot;
        int currentSlotEnd = slots.currentSlotEnd;
        int anchorIndex = slots.anchorIndex(anchor);
        // The new slot's position is the first slot address of the next group after the anchor's
        // group. The cursor is moved there before insertSlots and restored afterwards.
        int slotIndex = slots.slotIndex(slots.groups, slots.address(anchorIndex + 1));
        slots.currentSlot = slotIndex;
        slots.currentSlotEnd = slotIndex;
        slots.insertSlots(1, anchorIndex);
        // The inserted slot shifts positions at or after it
        if (currentSlot >= slotIndex) {
            // For example, a saved cursor at 7 with the new slot at 5 becomes 8.
            currentSlot++;
            currentSlotEnd++;
        }
        slots.slots[slotIndex] = value;
        slots.currentSlot = currentSlot;
        slots.currentSlotEnd = currentSlotEnd;
    }
}
