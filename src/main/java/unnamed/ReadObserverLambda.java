/*
 * Builds read-only snapshots on demand. Each apply takes a fresh snapshot id and attaches observer
 * as the read observer; kind is never consulted.
 */
package unnamed;

/**
 * Kind 0: makes a read-only snapshot (apply(invalid ids)) with the read observer.
 */
public final class ReadObserverLambda implements Transformer {
    public final byte kind;
    public Transformer observer;

    public ReadObserverLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object invalid) {
        // invalid must be an ActivityCallback, or the cast throws.
        ReadOnlyStateSnapshot snapshot = new ReadOnlyStateSnapshot(Snapshots.takeId(), (ActivityCallback) invalid);
        snapshot.readObserver = observer;
        // The snapshot is active from the start: its one exit (on close) releases it.
        snapshot.nestingCount = 1;
        return snapshot;
    }
}
