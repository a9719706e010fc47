/*
 * Forwards each task to executor, which must be set before submit is called.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Runs submitted tasks on its executor. */
public final class TaskQueue {
    public Executor executor;

    public void submit(Runnable task) {
        executor.execute(task);
    }
}
