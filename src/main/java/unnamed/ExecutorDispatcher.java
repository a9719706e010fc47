/*
 * A TaskDispatcher that hands every block straight to the executor, ignoring the context, and
 * names itself by the given string.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Dispatches blocks to an executor's threads.
 */
public final class ExecutorDispatcher extends TaskDispatcher {
    public final Executor executor;
    public final String name;

    public ExecutorDispatcher(Executor executor, String name) {
        this.executor = executor;
        this.name = name;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        // A rejection thrown by the executor propagates to the caller of dispatch.
        this.executor.execute(block);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
