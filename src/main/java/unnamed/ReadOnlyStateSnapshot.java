/*
 * Read-only snapshot with a nesting counter: enter increments it, and exit decrements it and
 * releases the snapshot when it reaches zero. It has no write observer and throws on every write.
 * Nested snapshots share its id and invalid value and merge their read observer with its own.
 */
package unnamed;

public final class ReadOnlyStateSnapshot extends StateSnapshot {
    public Transformer readObserver;
    public int nestingCount;

    public ReadOnlyStateSnapshot(long id, ActivityCallback invalid) {
        super(id, invalid);
    }

    @Override
    public final void close() {
        // disposed lets only the first close run exit and the report, so repeated closes decrement
        // the count once.
        if (!this.disposed) {
            this.exit();
            this.disposed = true;
            synchronized (Snapshots.LOCK) {
                this.reportPendingChanges();
            }
        }
    }

    @Override
    public final Transformer getReadObserver() {
        return this.readObserver;
    }

    @Override
    public final boolean isReadOnly() {
        return true;
    }

    @Override
    public final Transformer getWriteObserver() {
        return null;
    }

    @Override
    public final void enter() {
        ++this.nestingCount;
    }

    @Override
    public final void exit() {
        // Release happens only when the count reaches zero. After two enters, the first exit
        // leaves 1 and the second releases.
        if (--this.nestingCount == 0) {
            this.release();
        }
    }

    @Override
    public final void notifyInitialized() {
    }

    @Override
    public final void checkWrite(SnapshotWriteEvent event) {
        SnapshotSentinel sentinel = Snapshots.sentinel;
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override
    public final StateSnapshot takeNestedSnapshot(Transformer readObserver) {
        // The snapshot is checked to be open before the leaf is created.
        Snapshots.validateOpen(this);
        return new SnapshotLeaf(this.snapshotId, this.invalid, Snapshots.mergeObservers(readObserver, this.readObserver, true), this);
    }
}
