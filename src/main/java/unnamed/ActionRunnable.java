/*
 * Lets an Action be posted as a Runnable: run invokes action and drops its result, so action must
 * be assigned first.
 */
package unnamed;

/** Runs an action when posted; kind tells the shared instances apart. */
public final class ActionRunnable implements Runnable {
    public final byte kind;
    public Action action;

    public ActionRunnable(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        action.invoke();
    }
}
