package unnamed;

public final class NoOpDrawer extends SlotOperation {
    public static final NoOpDrawer EMPTY = new NoOpDrawer(0, 0, 3);

    public NoOpDrawer(int intArgs, int objectArgs, int type) {
        super(intArgs, objectArgs, type);
    }

    /**
     * Moves the slot editor past the rest of the current group.
     */
    @Override
    public final void execute(OperationArgs drawScope, NodeApplier bounds, SlotEditor textLayout, ResourceScheduler scheduler, OperationContext suggestions) {
        textLayout.advance();
    }
}
