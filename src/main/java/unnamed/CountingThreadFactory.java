/*
 * Names threads worker-1, worker-2 and so on from a shared counter, which must be set before the
 * first thread is made.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes threads numbered by a shared counter. */
public final class CountingThreadFactory implements ThreadFactory {
    public AtomicInteger counter;

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "worker-" + counter.incrementAndGet());
        // Daemon threads do not keep the JVM alive once the other threads end.
        thread.setDaemon(true);
        return thread;
    }
}
