package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks the owner runs once after it has applied the composition's changes.
 */
public final class CallbackQueue extends ArrayList<Action> {
    /** Runs the queued callbacks, including those they queue, and empties the queue. */
    public void runAll() {
        while (!isEmpty()) {
            List<Action> pending = new ArrayList<>(this);
            clear();
            for (Action callback : pending) {
                callback.invoke();
            }
        }
    }
}
