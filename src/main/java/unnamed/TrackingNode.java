/*
 * release forwards to dialog.dismiss(), so dialog must be assigned before release is called; the
 * constructor sets kind once.
 */
package unnamed;

/**
 * The handle of a shown dialog window: releasing it dismisses the dialog.
 */
public final class TrackingNode implements ResourceHandle {
    public final byte kind;
    public DialogWindow dialog;

    public TrackingNode(byte kind) {
        this.kind = kind;
    }

    @Override
    public void release() {
        this.dialog.dismiss();
    }
}
