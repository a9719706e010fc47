/*
 * Runs every delayed resumption on one lazily shared scheduler thread. Tasks therefore run one
 * after another, in order of their due time.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * The delay used when a context's dispatcher cannot delay: one daemon timer thread resumes the
 * waiting calls; a call cancelled by then is left as it is.
 */
public final class DefaultDelay implements Delay {
    public static final DefaultDelay instance = new DefaultDelay();

    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(task -> {
        // The thread is a daemon, so pending timers never keep the process alive.
        Thread thread = new Thread(task, "DefaultDelay");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void scheduleResume(long delayMs, Handle handle) {
        timer.schedule(() -> {
            // A handle cancelled before its delay elapsed is skipped rather than resumed.
            if (handle.isActive()) {
                handle.resumeWith(Unit.INSTANCE);
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }
}
