/*
 * Static holder of the shared default executor dispatcher.
 */
package unnamed;

import java.util.concurrent.Executors;

/**
 * The shared dispatchers: defaultDispatcher runs work on one daemon thread per processor (at
 * least two).
 */
public final class DispatcherRegistry {
    /**
     * The pool size is max(2, processors): one processor gives 2 threads and eight give 8. The
     * threads are daemons, so they do not keep the JVM alive, and they all share one name.
     */
    public static final ExecutorDispatcher defaultDispatcher = new ExecutorDispatcher(
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), block -> {
                Thread thread = new Thread(block, "DefaultDispatcher-worker");
                thread.setDaemon(true);
                return thread;
            }), "Dispatchers.Default");

    private DispatcherRegistry() {
    }
}
