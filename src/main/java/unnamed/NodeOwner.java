/*
 * Holds one snapshot observer and one focus owner state, each made once per instance and never
 * replaced. DEFAULT is a single shared instance.
 */
package unnamed;

/** The owner of attached modifier nodes: holds the snapshot observer their reads are recorded in. */
public final class NodeOwner {
    public static final NodeOwner DEFAULT = new NodeOwner();

    private final OwnerSnapshotObserver snapshotObserver = new OwnerSnapshotObserver();

    public OwnerSnapshotObserver getSnapshotObserver() {
        return snapshotObserver;
    }

    private final FocusOwnerState focusOwner = new FocusOwnerState();

    public FocusOwnerState getFocusOwner() {
        return focusOwner;
    }
}
