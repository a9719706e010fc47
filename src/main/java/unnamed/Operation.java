/*
 * Subclasses implement execute. ints and objects give how many arguments each operation reads from
 * OperationArgs, and kind tells operations apart.
 */
package unnamed;

/**
 * A recorded change to apply after composition: it takes ints ints and objects objects from its
 * arguments and works on the applier, the slot writer and the composer that tracks remembered
 * values.
 */
public abstract class Operation {
    public final int ints;
    public final int objects;
    public final int kind;

    public Operation(int ints, int objects, int kind) {
        this.ints = ints;
        this.objects = objects;
        this.kind = kind;
    }

    public abstract void execute(OperationArgs args, NodeApplier applier, Scope.Group writer, Scope rememberManager, OperationContext context);
}
