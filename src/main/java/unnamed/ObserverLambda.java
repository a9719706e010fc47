/*
 * A transformer whose apply builds a new snapshot with a fresh id from Snapshots.takeId, passing
 * the argument as its callback and the two stored observers.
 */
package unnamed;

/**
 * Kind 4: makes a mutable snapshot (apply(invalid ids)) with the read observer first and the write
 * observer second.
 */
public final class ObserverLambda implements Transformer {
    public final byte kind;
    public Transformer first;
    public Transformer second;

    public ObserverLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object invalid) {
        // The argument must be an ActivityCallback, or the cast fails; first and second may still
        // be null at this point.
        return new SnapshotBase(Snapshots.takeId(), (ActivityCallback) invalid, first, second);
    }
}
