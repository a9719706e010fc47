/*
 * Base of recorded slot-table changes. Each subclass declares how many int and object arguments it
 * reads and a kind tag, then performs its change in execute.
 */
package unnamed;

/**
 * A recorded change to a gap-buffer slot table: it takes ints ints and objects objects from its
 * arguments and works on the applier, the slot editor and the scheduler of remember events.
 */
public abstract class SlotOperation {
    public final int ints;
    public final int objects;
    public final int kind;

    public SlotOperation(int ints, int objects, int kind) {
        this.ints = ints;
        this.objects = objects;
        this.kind = kind;
    }

    public abstract void execute(OperationArgs args, NodeApplier applier, SlotEditor slots, ResourceScheduler scheduler, OperationContext context);
}
