/*
 * Builds a single-thread executor for background work.
 */
package unnamed;

import android.os.Process;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {
    private ThreadPools() {
    }

    /** One background-priority thread, named after the work, that ends 15 s after it idles. */
    public static ThreadPoolExecutor create(String name) {
        // With no core threads and an unbounded queue, tasks run one at a time on at most one
        // thread, which waits 15 s for more work before it ends.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<>(), runnable -> {
            Thread thread = new Thread(() -> {
                // The priority is set inside the new thread's run, so it applies to that thread
                // and not to the caller.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }, name);
            return thread;
        });
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
