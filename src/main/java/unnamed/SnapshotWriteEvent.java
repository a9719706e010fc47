package unnamed;

/**
 * A state object: snapshots are told of each write to one.
 */
public interface SnapshotWriteEvent {
}
