/*
 * Builds one process-wide dispatcher for blocking work by wrapping a cached thread pool in a
 * LimitedDispatcher capped at 64.
 */
package unnamed;

import java.util.concurrent.Executors;

/**
 * The dispatcher for blocking work: daemon threads made as needed, at most 64 busy at once.
 */
public final class IoDispatcher {
    public static final LimitedDispatcher instance = new LimitedDispatcher(new ExecutorDispatcher(
            Executors.newCachedThreadPool(block -> {
                Thread thread = new Thread(block, "IoDispatcher-worker");
                // Daemon threads never keep the JVM alive, so blocking work still running at exit
                // may be cut off.
                thread.setDaemon(true);
                return thread;
            }), "Dispatchers.IO"), 64);

    private IoDispatcher() {
    }
}
