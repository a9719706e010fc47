/*
 * Wraps a snapshot factory so every snapshot it makes has its id marked open in the shared
 * sentinel.
 */
package unnamed;

/**
 * Kind 3: makes a new snapshot through inner (apply(invalid ids)) and marks its id open.
 */
public final class SnapshotLambda implements Transformer {
    public final byte kind;
    public Transformer inner;

    public SnapshotLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object invalid) {
        // inner must return a StateSnapshot, or the cast throws.
        StateSnapshot snapshot = (StateSnapshot) inner.apply(invalid);
        synchronized (Snapshots.LOCK) {
            Snapshots.sentinel.open = Snapshots.sentinel.open.set(snapshot.snapshotId);
        }
        return snapshot;
    }
}
