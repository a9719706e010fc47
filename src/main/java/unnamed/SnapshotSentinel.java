/*
 * Holds the id counter, starting at 1, and the open-id set that callers replace.
 */
package unnamed;

/**
 * The shared snapshot bookkeeping: the next snapshot id and the ids of the open snapshots.
 */
public final class SnapshotSentinel {
    public long nextId = 1;
    public ActivityCallback open = ActivityCallback.EMPTY;
}
