/*
 * Tracks the states written in a mutable snapshot in an identity set and hands them on when
 * applied. A nested snapshot re-records them in its parent through checkWrite, and a top-level one
 * passes them to Snapshots.notifyApplied. Nested snapshots and read-only leaves call enter on
 * creation and exit on close, so nestingCount counts those still open, and close reports pending
 * changes under the global lock.
 */
package unnamed;

import java.util.IdentityHashMap;
import java.util.Set;

/**
 * A mutable snapshot: writes in it are recorded and reported to the apply observers when it is
 * applied (to its parent when nested).
 */
public class SnapshotBase extends StateSnapshot {
    public final Transformer readObserver;
    public final Transformer writeObserver;
    public SnapshotBase parent;
    public int nestingCount;
    public boolean applied;
    public Set<Object> modified;

    public SnapshotBase(long id, ActivityCallback invalid, Transformer readObserver, Transformer writeObserver) {
        super(id, invalid);
        this.readObserver = readObserver;
        this.writeObserver = writeObserver;
    }

    @Override
    public Transformer getReadObserver() {
        return readObserver;
    }

    @Override
    public Transformer getWriteObserver() {
        return writeObserver;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public void enter() {
        nestingCount++;
    }

    @Override
    public void exit() {
        nestingCount--;
    }

    @Override
    public void close() {
        // Closing more than once does nothing because disposed is set first; the parent's exit
        // balances the enter done in nestedSnapshot.
        if (!disposed) {
            disposed = true;
            synchronized (Snapshots.LOCK) {
                reportPendingChanges();
            }
            if (parent != null) {
                parent.exit();
            }
        }
    }

    @Override
    public void notifyInitialized() {
    }

    @Override
    public void checkWrite(SnapshotWriteEvent state) {
        if (disposed || applied) {
            throw new IllegalStateException("Cannot modify a state object in a snapshot that is " + (applied ? "applied" : "disposed"));
        }
        // An identity set records a state written twice only once, and tells states apart by
        // reference, not equals.
        synchronized (this) {
            if (modified == null) {
                modified = java.util.Collections.newSetFromMap(new IdentityHashMap<>());
            }
            modified.add(state);
        }
    }

    /**
     * A mutable snapshot nested in this one, observing with both its own observers and this
     * snapshot's.
     */
    public SnapshotBase nestedSnapshot(Transformer readObserver, Transformer writeObserver) {
        Snapshots.validateOpen(this);
        SnapshotBase nested;
        synchronized (Snapshots.LOCK) {
            // The id is taken and marked open under the same lock, so no other snapshot can get
            // it.
            long id = Snapshots.sentinel.nextId++;
            Snapshots.sentinel.open = Snapshots.sentinel.open.set(id);
            // The nested snapshot's own observers are told before this one's, and it shares this
            // snapshot's invalid ids.
            nested = new SnapshotBase(id, invalid, Snapshots.mergeObservers(readObserver, this.readObserver, true),
                    Snapshots.mergeObservers(writeObserver, this.writeObserver, true));
        }
        nested.parent = this;
        enter();
        return nested;
    }

    public SnapshotBase takeNested(Transformer readObserver, Transformer writeObserver) {
        return nestedSnapshot(readObserver, writeObserver);
    }

    @Override
    public StateSnapshot takeNestedSnapshot(Transformer readObserver) {
        Snapshots.validateOpen(this);
        return new SnapshotLeaf(snapshotId, invalid, Snapshots.mergeObservers(readObserver, this.readObserver, true), this);
    }

    /**
     * Applies the writes made in this snapshot: a nested snapshot hands them to its parent, a
     * top-level one reports them to the apply observers.
     */
    public ApplyResult apply() {
        if (applied || disposed) {
            return new ApplyResult("Snapshot is " + (applied ? "already applied" : "disposed"));
        }
        // Set first so later writes to this snapshot are refused by checkWrite.
        applied = true;
        Set<Object> changes;
        synchronized (this) {
            changes = modified;
            modified = null;
        }
        if (changes != null && !changes.isEmpty()) {
            if (parent != null) {
                for (Object state : changes) {
                    // A parent that is applied or disposed throws here, out of apply.
                    parent.checkWrite((SnapshotWriteEvent) state);
                }
            } else {
                Snapshots.notifyApplied(changes);
            }
        }
        // Success is returned also when nothing was written.
        return ApplyResult.SUCCESS;
    }
}
