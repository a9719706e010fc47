package unnamed;

/**
 * Operation that hands its action argument at slot 0 to the composer's side effects.
 */
public final class DefaultLayoutModifier extends Operation {

    public static final DefaultLayoutModifier INSTANCE;

    static {
        // Shared instance built with the constructor values 0, 1 and 1.
        INSTANCE = new DefaultLayoutModifier(0, 1, 1);
    }

    @Override
    public final void execute(OperationArgs itemset, NodeApplier in_spolights, Scope.Group cropselection, Scope resourcescheduler, OperationContext layoutconfig) {
        Action action = (Action) itemset.getObject(0);
        resourcescheduler.recordSideEffect(action);
    }

    public DefaultLayoutModifier(int i, int j, int k) {
        super(i, j, k);
    }

}
