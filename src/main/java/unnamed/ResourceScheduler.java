/*
 * Tracks and winds down lifecycle jobs through several FilterNode queues, a Predicate filter and
 * an optional tracker set. submit either accepts a job, removing it from the ready or pending
 * queue and tracking its lifecycle, or appends it to deferredQueue unless retryFilter claims it.
 * start resets every queue and then installs the tracker and error handler. stop acts only while a
 * tracker is set: it disposes or releases deferred entries from last to first, then attaches each
 * pending job's lifecycle, passing any failure to the error handler before rethrowing it.
 * cancelAll completes and drops everything still tracked.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class ResourceScheduler {
    public FilterNode deferredQueue;
    public FilterNode finishedQueue;
    /**
     * Starts as the same object as pendingQueue and is set back to it by reset, so removing from
     * one may affect the other.
     */
    public FilterNode pendingQueue;
    public FilterNode readyQueue;
    public CommandScheduler listeners;
    public ArrayList entryList;
    public Predicate skipFilter;
    public Predicate retryFilter;
    public Predicate acceptFilter;
    public Set tracker;
    public ErrorHandler errorHandler;

    public final void submit(final LifecycleHolder job) {
        // The accepted path removes the job from the filter before touching the queues.
        if (acceptFilter.invoke(job)) {
            acceptFilter.remove(job);
            // Takes the job out of readyQueue, else out of pendingQueue.
            if (!readyQueue.remove(job)) {
                final FilterNode pending = pendingQueue;
                if (!pending.remove(job)) {
                    final Object[] entries = pending.innerList;
                    final int count = pending.size;
                    for (int i = 0; i < count; i++) {
                        if (((LifecycleHolder) entries[i]).lifecycle instanceof UnsupportedLifecycle) {
                            throw null;
                        }
                    }
                }
            }
            final Set trackerSet = tracker;
            if (trackerSet != null) {
                // Tracking is skipped while no tracker is set, which is the state after reset and
                // before start.
                trackerSet.add(job.lifecycle);
            }
        } else {
            final Predicate retry = retryFilter;
            // With no retryFilter, or one that rejects the job, the job waits in deferredQueue for
            // stop.
            if (retry == null || !retry.invoke(job)) {
                deferredQueue.append(job);
            }
        }
    }

    public final void start(final Set trackerList, final ErrorHandler handler) {
        // reset clears tracker and errorHandler, so they must be set after it, as here.
        reset();
        tracker = trackerList;
        errorHandler = handler;
    }

    public final void reset() {
        tracker = null;
        errorHandler = null;
        final FilterNode pending = pendingQueue;
        pending.clear();
        acceptFilter.clear();
        // Points readyQueue back at the pending queue that was just cleared.
        readyQueue = pending;
        deferredQueue.clear();
        finishedQueue.clear();
        // reset does not touch retryFilter; only stop clears it.
        skipFilter = null;
        listeners = null;
        entryList = null;
    }

    public final void cancelAll() {
        final Set trackerSet = tracker;
        if (trackerSet != null) {
            if (!trackerSet.isEmpty()) {
                for (final Iterator job = trackerSet.iterator(); job.hasNext();) {
                    final Lifecycle job1 = (Lifecycle) job.next();
                    // Removes through the iterator before onComplete so the set never changes under
                    // the loop.
                    job.remove();
                    job1.onComplete();
                }
            }
        }
    }

    public final void stop() {
        final Set trackerList = tracker;
        if (trackerList != null) {
            // Cleared before the loops run, so a later submit during or after stop defers every
            // rejected job.
            retryFilter = null;
            final FilterNode queue = deferredQueue;
            int index = queue.size;
            if (index != 0) {
                final Predicate skip = skipFilter;
                // Walks the deferred entries from last appended to first; an entry may be both a
                // LifecycleHolder and a NodeCallback and then gets both treatments.
                for (--index; -1 < index; --index) {
                    final Object node = queue.innerList[index];
                    try {
                        if (node instanceof LifecycleHolder) {
                            final Lifecycle currentJob = ((LifecycleHolder) node).lifecycle;
                            trackerList.remove(currentJob);
                            currentJob.dispose();
                        }
                        if (node instanceof NodeCallback) {
                            // With no skipFilter, every NodeCallback is released rather than
                            // deactivated.
                            if (skip != null && skip.invoke(node)) {
                                ((NodeCallback) node).deactivate();
                            } else {
                                ((NodeCallback) node).release();
                            }
                        }
                    } catch (Throwable e) {
                        final ErrorHandler handler = errorHandler;
                        if (handler != null) {
                            handler.recordError(e, node);
                        }
                        // The handler only records the failure; rethrowing ends the loop, so
                        // entries before this index in the queue are not processed.
                        throw e;
                    }
                }
            }
            // Pending jobs are attached in queue order, after all deferred entries have been
            // handled.
            final FilterNode command = pendingQueue;
            final int commandCount = command.size;
            if (commandCount != 0) {
                final Set trackerList2 = tracker;
                if (trackerList2 != null) {
                    final Object[] commands = command.innerList;
                    for (int i = 0; i < commandCount; i++) {
                        final LifecycleHolder job = (LifecycleHolder) commands[i];
                        final Lifecycle currentJob2 = job.lifecycle;
                        // Leaves the tracker before attach, so a failing job is already untracked.
                        trackerList2.remove(currentJob2);
                        try {
                            currentJob2.attach();
                        } catch (Throwable e) {
                            final ErrorHandler handler = errorHandler;
                            if (handler != null) {
                                handler.recordError(e, job);
                            }
                            throw e;
                        }
                    }
                }
            }
        }
    }

    public ResourceScheduler() {
        pendingQueue = new FilterNode();
        // Both fields share one FilterNode until readyQueue is reassigned.
        readyQueue = pendingQueue;
        deferredQueue = new FilterNode();
        finishedQueue = new FilterNode();
        acceptFilter = new Predicate();
    }
}
