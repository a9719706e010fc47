/*
 * Each owner gets its own observer, created with the instance and never replaced.
 */
package unnamed;

/** The snapshot observer of a layout owner. */
public final class OwnerSnapshotObserver {
    public final SnapshotStateObserver observer = new SnapshotStateObserver();
}
