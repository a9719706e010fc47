/*
 * Caps concurrency over another dispatcher by counting running workers under the queue's lock.
 * dispatch starts a worker only while the count is below parallelism, and nextTask ends a worker
 * when the queue is empty.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * Runs blocks on dispatcher, never more than parallelism at once: blocks wait in a queue, and each
 * running worker (a TaskRunner) takes the next one when it is done.
 */
public final class LimitedDispatcher extends TaskDispatcher {
    public final TaskDispatcher dispatcher;
    public final int parallelism;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    /**
     * TaskRunners started and not yet ended; read and written only under the queue lock.
     */
    private int runningWorkers;

    public LimitedDispatcher(TaskDispatcher dispatcher, int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        synchronized (this.queue) {
            this.queue.addLast(block);
            // At the cap the block just waits in the queue; a running worker reaches it later.
            if (this.runningWorkers >= this.parallelism) {
                return;
            }
            this.runningWorkers++;
        }
        // Taken outside the lock in FIFO order, so this may be an older block than the one just
        // added. Null means other workers already drained the queue, and nextTask has already
        // uncounted this worker.
        Runnable task = nextTask();
        if (task != null) {
            this.dispatcher.dispatch(this, new TaskRunner(this, task));
        }
    }

    /**
     * The next queued block, or null when the queue is empty; then the calling worker stops and
     * is no longer counted.
     */
    public Runnable nextTask() {
        synchronized (this.queue) {
            Runnable next = this.queue.pollFirst();
            if (next == null) {
                // Decrementing under the same lock as dispatch's check means a block queued right
                // after this sees a free slot and starts a new worker.
                this.runningWorkers--;
            }
            return next;
        }
    }

    @Override
    public String toString() {
        return this.dispatcher + ".limitedParallelism(" + this.parallelism + ")";
    }
}
