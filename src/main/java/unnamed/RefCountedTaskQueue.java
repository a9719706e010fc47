/*
 * Base dispatcher that counts holders in one long and runs queued tasks one at a time. acquire and
 * release add or subtract either 1 or 2^32, so the two kinds of holder keep separate halves of the
 * counter. release calls shutdown once the count reaches zero or below, provided a non-exclusive
 * acquire has set closeRequested.
 */
package unnamed;

import kotlin.collections.ArrayDeque;

public abstract class RefCountedTaskQueue extends TaskDispatcher {
    public static final int DEFAULT = 0;

    public long refCount;
    public boolean closeRequested;
    public ArrayDeque taskQueue = null;

    public final void acquire(boolean exclusive) {
        // Example: one exclusive and two non-exclusive acquires leave refCount at 0x1_0000_0002.
        long delta = exclusive
                ? 0x1_0000_0000L
                : 1L;
        refCount += delta;

        if (!exclusive) {
            closeRequested = true;  // close once drained
        }
    }

    public final void release(boolean exclusive) {
        long newCount = refCount + (exclusive
                ? -0x1_0000_0000L
                : -1L);
        refCount = newCount;

        // This class never clears closeRequested, so after any non-exclusive acquire, each later
        // release that reaches zero calls shutdown.
        if (newCount <= 0L && closeRequested) {
            shutdown();
        }
    }

    /**
     * The deque is created on the first enqueue, and tasks run in the order they were added.
     */
    public final void enqueue(CoroutineTask task) {
        ArrayDeque taskDeque = taskQueue;
        if (taskDeque == null) {
            taskDeque = new ArrayDeque();
            taskQueue = taskDeque;
        }
        taskDeque.addLast(task);
    }

    /**
     * Returns false for a null or empty queue and true after running exactly one task, so a caller
     * can loop until it returns false.
     */
    public final boolean runNextTask() {
        ArrayDeque taskDeque = taskQueue;
        CoroutineTask coroutineTask = taskDeque != null
                ? (CoroutineTask) (taskDeque.isEmpty() ? null : taskDeque.removeFirst())
                : null;
        if (coroutineTask != null) {
            coroutineTask.run();
            return true;
        } else return false;
    }

    public abstract long getDeadline();

    public abstract void shutdown();
}
