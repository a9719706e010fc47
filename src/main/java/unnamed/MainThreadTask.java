/*
 * Checks the shared cancelled flag at run time, so setting it from any thread before the task
 * executes suppresses action; both fields must be set first.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Runs an action on the main thread unless its shared flag was set to cancelled first. */
public final class MainThreadTask implements Runnable {
    public final byte kind;
    public AtomicBoolean cancelled;
    public Action action;

    public MainThreadTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!cancelled.get()) {
            action.invoke();
        }
    }
}
