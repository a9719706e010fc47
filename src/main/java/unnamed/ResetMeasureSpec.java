/*
 * Singleton slot operation that rewinds a slot editor. It refuses to run while inserts are open,
 * clears the editor, then resets start, end, the current slot bounds and pending.
 */
package unnamed;

public final class ResetMeasureSpec extends SlotOperation {
    public static final ResetMeasureSpec INSTANCE;

    @Override
    public final void execute(final OperationArgs measureContext, final NodeApplier layoutConstraints, final SlotEditor renderer, final ResourceScheduler measureInput, final OperationContext suggestionProvider) {
        // Reset is refused while insertCount is nonzero.
        if (renderer.insertCount != 0) {
            Preconditions.checkState("Cannot reset when inserting");
        }
        renderer.clear();
        renderer.start = 0;
        // end becomes the editor size minus origin. For example, size 40 with origin 10 gives 30.
        renderer.end = renderer.size() - renderer.origin;
        renderer.currentSlot = 0;
        renderer.currentSlotEnd = 0;
        renderer.pending = 0;
    }

    static {
        INSTANCE = new ResetMeasureSpec(0, 0, 3);
    }

    public ResetMeasureSpec(final int n, final int n2, final int n3) {
        super(n, n2, n3);
    }
}
