package unnamed;

/**
 * Operation that hands its action argument at slot 0 to the scheduler's action list.
 */
public final class DefaultLayoutModifier extends ChangeOperation {

    public static final DefaultLayoutModifier INSTANCE;

    static {
        // Shared instance built with the constructor values 0, 1 and 1.
        INSTANCE = new DefaultLayoutModifier(0, 1, 1);
    }

    @Override
    public final void evictItems(OperationArgs itemset, NodeApplier in_spolights, SlotEditor cropselection, ResourceScheduler resourcescheduler, OperationContext layoutconfig) {
        Action action = (Action) itemset.getObject(0);
        resourcescheduler.actions.add(action);
    }

    public DefaultLayoutModifier(int i, int j, int k) {
        super(i, j, k);
    }

}
