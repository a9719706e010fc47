/*
 * Base for snapshots that route state reads and writes to observers while current on a thread.
 * Subclasses supply the observers, the read-only flag, nesting hooks and close. This class
 * switches the thread's current snapshot through Snapshots and removes its id from the sentinel's
 * open set.
 */
package unnamed;

/**
 * A snapshot of state: while it is current on a thread, reads of state objects go to its read
 * observer and writes to its write observer and its modified set.
 */
public abstract class StateSnapshot {
    /**
     * Id that release and reportPendingChanges clear from Snapshots.sentinel.open.
     */
    public long snapshotId;
    public ActivityCallback invalid;
    public boolean disposed;

    protected StateSnapshot(long id, ActivityCallback invalid) {
        this.snapshotId = id;
        this.invalid = invalid;
    }

    public abstract Transformer getReadObserver();

    public abstract Transformer getWriteObserver();

    public abstract boolean isReadOnly();

    /** A nested snapshot of this one became active. */
    public abstract void enter();

    /** A nested snapshot of this one ended. */
    public abstract void exit();

    public abstract void close();

    /** Called when the state objects created in this snapshot are initialized. */
    public abstract void notifyInitialized();

    /** Records a write of state in this snapshot; read-only snapshots refuse it. */
    public abstract void checkWrite(SnapshotWriteEvent state);

    public abstract StateSnapshot takeNestedSnapshot(Transformer readObserver);

    public Transformer readObserver() {
        return getReadObserver();
    }

    /**
     * Disposing is only close; subclasses decide what closing does.
     */
    public void dispose() {
        close();
    }

    /**
     * Makes this the current snapshot of the thread; returns the one it replaces.
     */
    public StateSnapshot makeCurrent() {
        // Keep the returned snapshot and pass it to restore after the work, so the thread gets its
        // former snapshot back.
        return Snapshots.makeCurrent(this);
    }

    /**
     * Reinstates a snapshot that makeCurrent returned; the snapshot it replaces is dropped.
     */
    public static void restore(StateSnapshot previous) {
        Snapshots.makeCurrent(previous);
    }

    /** This snapshot no longer keeps its id open. */
    public void release() {
        synchronized (Snapshots.LOCK) {
            // clear returns a new set that replaces open, so the lock keeps two concurrent clears
            // from losing one another's result.
            Snapshots.sentinel.open = Snapshots.sentinel.open.clear(snapshotId);
        }
    }

    /** Called under Snapshots.LOCK when this snapshot closes: its id stops being open. */
    public void reportPendingChanges() {
        // Unlike release, takes no lock itself and relies on the caller holding it.
        Snapshots.sentinel.open = Snapshots.sentinel.open.clear(snapshotId);
    }
}
