/*
 * Defines a shared slot operation that reads a group anchor from its first object argument and
 * moves the slot editor to that anchor's current index.
 */
package unnamed;

public final class DefaultSegmentOp extends SlotOperation {

    public static final DefaultSegmentOp DEFAULT;

    static {
        DEFAULT = new DefaultSegmentOp(0, 1, 1);
    }

    @Override
    public final void execute(final OperationArgs argument, final NodeApplier format, final SlotEditor argument2, final ResourceScheduler argument3, final OperationContext segment) {
        final GroupAnchor composableBlock = (GroupAnchor) argument.getObject(0);
        argument2.moveTo(argument2.anchorIndex(composableBlock));
    }

    public DefaultSegmentOp(int i, int i1, int i2) {
        super(i, i1, i2);
    }
}
