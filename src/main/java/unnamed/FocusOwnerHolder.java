/*
 * The constructor gives the invalidator two separate new listener lists before any subclass
 * constructor runs, so subclasses can use them at once.
 */
package unnamed;

/** The focus owner's part that schedules the invalidation of focus targets and observers. */
public abstract class FocusOwnerHolder {
    public final NodeInvalidator invalidator = new NodeInvalidator();

    protected FocusOwnerHolder() {
        invalidator.invalidateListener = new ListenerList();
        invalidator.listeners = new ListenerList();
    }
}
