/*
 * Gives read-only views that count against their owning snapshot. Creation and close call the
 * parent's enter and exit once each, and enter or exit on the leaf forwards to the parent.
 */
package unnamed;

/**
 * A read-only snapshot nested in another: it shares the parent's id, observes reads, and refuses
 * writes.
 */
public final class SnapshotLeaf extends StateSnapshot {
    public final Transformer readObserver;
    public final StateSnapshot parent;

    public SnapshotLeaf(long id, ActivityCallback invalid, Transformer readObserver, StateSnapshot parent) {
        super(id, invalid);
        this.readObserver = readObserver;
        this.parent = parent;
        parent.enter();
    }

    @Override
    public Transformer getReadObserver() {
        return readObserver;
    }

    @Override
    public Transformer getWriteObserver() {
        return null;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public void enter() {
        parent.enter();
    }

    @Override
    public void exit() {
        parent.exit();
    }

    @Override
    public void close() {
        if (!disposed) {
            disposed = true;
            // disposed guards against a second exit, which would unbalance the parent's count.
            parent.exit();
        }
    }

    @Override
    public void notifyInitialized() {
    }

    @Override
    public void checkWrite(SnapshotWriteEvent state) {
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override
    public StateSnapshot takeNestedSnapshot(Transformer readObserver) {
        Snapshots.validateOpen(this);
        // The new leaf hangs off this leaf's parent, not this leaf, so all leaves count against
        // the same owner; its observer runs before this leaf's.
        return new SnapshotLeaf(snapshotId, invalid, Snapshots.mergeObservers(readObserver, this.readObserver, true), parent);
    }
}
