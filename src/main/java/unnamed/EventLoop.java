/*
 * A per-thread FIFO of Runnables plus a use counter, drained one task per processNext call.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * Tasks queued on one thread while an undispatched resume is running there. An unconfined use
 * counts 1 shl 32, any other use 1.
 */
public final class EventLoop {
    public long useCount;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    /**
     * Unconfined uses sit in the high 32 bits and others in the low bits, so each half can be read
     * apart: one unconfined plus two other uses gives 0x1_0000_0002.
     */
    private static long delta(boolean unconfined) {
        return unconfined ? 1L << 32 : 1L;
    }

    public void incrementUseCount(boolean unconfined) {
        useCount += delta(unconfined);
    }

    public void decrementUseCount(boolean unconfined) {
        useCount -= delta(unconfined);
    }

    public void enqueue(Runnable task) {
        queue.addLast(task);
    }

    /**
     * Runs the oldest queued task; false when none was queued.
     */
    public boolean processNext() {
        // Tasks run on the caller's thread; a task enqueued by a running task waits for a later
        // call.
        Runnable task = queue.pollFirst();
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }
}
