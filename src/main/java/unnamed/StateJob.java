/*
 * A job state machine kept in one volatile state field, which changes by compare-and-swap while
 * the job's monitor is held. A job starts new or active, held as empty, a single handler node or a
 * HandlerList. It then passes through a FinishingState that records the root cause and whether
 * completion began, and ends with a final value or a FailedState. cancelImpl and makeCompleting
 * promote the state to a list and notify cancellable handlers and the parent; they wait for
 * children through tryResume, then resultFor sets the final state and completeWithValue runs every
 * handler. initParentJob links the job to the parent handle that cancelParent reports to.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

public class StateJob extends ContextElement implements JobNode {
    /**
     * Field offset looked up once at class load, which casState uses for the Unsafe
     * compare-and-swap on state.
     */
    public static final long STATE_OFFSET = UnsafeAccess.offset(StateJob.class, "state");

    /**
     * Holds emptyNewState, emptyState, a single JobListenerNode, a HandlerList, a FinishingState,
     * or a final value such as a FailedState or a StateBox.
     */
    public volatile Object state;
    /**
     * Null until initParentJob runs; it becomes EmptyHandle when there is no parent or once the
     * link is disposed.
     */
    public volatile JobHandle parentHandle;
    /**
     * Set by resultFor to the closed handler list that completeWithValue walks.
     */
    private volatile HandlerList finishedList;

    public StateJob(boolean active) {
        super(0);
        this.key = CoroutineJob.JOB_KEY;
        // A job made inactive starts in emptyNewState and stays new until start is called.
        this.state = active ? NodeUtils.emptyState : NodeUtils.emptyNewState;
    }

    public final Object getState() {
        return this.state;
    }

    private boolean casState(Object expect, Object update) {
        return UnsafeAccess.UNSAFE.compareAndSwapObject(this, STATE_OFFSET, expect, update);
    }

    public final void initParentJob(CoroutineJob parent) {
        // With no parent the handle is EmptyHandle, so cancelParent only reports whether the cause
        // is a CancellationException.
        if (parent == null) {
            this.parentHandle = EmptyHandle.INSTANCE;
            return;
        }
        parent.start();
        JobHandle handle = parent.attachChild(this);
        this.parentHandle = handle;
        // If this job finished while attaching, the new handle is disposed at once and replaced by
        // EmptyHandle, the same end state that completeWithValue leaves.
        if (isCompleted()) {
            handle.dispose();
            this.parentHandle = EmptyHandle.INSTANCE;
        }
    }

    @Override
    public final boolean isActive() {
        Object state = this.state;
        return state instanceof IncompleteState && ((IncompleteState) state).isActive();
    }

    /**
     * Any state that is not an IncompleteState counts as completed, which is why resultFor wraps
     * an IncompleteState result in a StateBox.
     */
    public final boolean isCompleted() {
        return !(this.state instanceof IncompleteState);
    }

    public final boolean isCancelled() {
        Object state = this.state;
        return state instanceof FailedState || (state instanceof FinishingState && ((FinishingState) state).isCancelling());
    }

    // A plain job completes as soon as it is cancelled and its children are done; a coroutine
    // waits for its body to finish.
    public boolean isCompletingOnCancel() {
        return true;
    }

    // A scoped coroutine hands its failure to its caller instead of cancelling its parent.
    public boolean isScopedCoroutine() {
        return false;
    }

    @Override
    public final synchronized boolean start() {
        // Only two starts succeed: emptyNewState becomes emptyState, or an inactive HandlerList is
        // flagged active; any other state, an already active one included, returns false.
        while (true) {
            Object state = this.state;
            if (state == NodeUtils.emptyNewState) {
                if (casState(state, NodeUtils.emptyState)) {
                    return true;
                }
            } else if (state instanceof HandlerList && !((HandlerList) state).active) {
                ((HandlerList) state).active = true;
                return true;
            } else {
                return false;
            }
        }
    }

    // Turns an empty or single-node state into a list state and returns the list.
    private HandlerList promoteToList(Object state) {
        // A failed compare-and-swap returns null, and each caller loops to read the state again.
        if (state instanceof EmptyState) {
            HandlerList list = new HandlerList(((EmptyState) state).active);
            return casState(state, list) ? list : null;
        }
        if (state instanceof JobListenerNode) {
            HandlerList list = new HandlerList(true);
            JobListenerNode node = (JobListenerNode) state;
            // The lone node is linked to itself before it goes into the new list as its first
            // entry.
            node.next = node;
            list.addLast(node, 0);
            return casState(state, list) ? list : null;
        }
        // For any other incomplete state, the result is whatever its getExceptionOrNull returns.
        return ((IncompleteState) state).getExceptionOrNull();
    }

    @Override
    public final Disposable invokeOnCompletion(Transformer handler) {
        // Shorthand for a handler that runs on completion rather than on cancelling, and that runs
        // at once if the job is already done.
        return invokeOnCompletion(false, true, handler);
    }

    @Override
    public final Disposable invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Transformer handler) {
        HandlerNode node = new HandlerNode(handler, onCancelling);
        return invokeOnCompletionNode(node, invokeImmediately);
    }

    public final Disposable invokeOnCompletionNode(JobListenerNode node, boolean invokeImmediately) {
        node.job = this;
        Throwable immediateCause;
        synchronized (this) {
            while (true) {
                Object state = this.state;
                if (!(state instanceof IncompleteState)) {
                    // A job that has already finished hands the node its failure cause, or null on
                    // success, after the lock is released.
                    immediateCause = state instanceof FailedState ? ((FailedState) state).cause : null;
                    break;
                }
                // On an active empty job the first node becomes the whole state; a lost race reads
                // the state again.
                if (state == NodeUtils.emptyState) {
                    node.next = node;
                    if (casState(state, node)) {
                        return node;
                    }
                    continue;
                }
                HandlerList list = ((IncompleteState) state).getExceptionOrNull();
                // A single-node state or a new empty state is first turned into a list, then the
                // loop runs again.
                if (list == null) {
                    promoteToList(state);
                    continue;
                }
                Throwable rootCause = state instanceof FinishingState ? ((FinishingState) state).rootCause : null;
                // A cancellable node added to a job that already has a root cause is not queued
                // but is run at once with that cause.
                if (rootCause != null && node.isCancellable()) {
                    immediateCause = rootCause;
                    break;
                }
                // Child nodes and plain handlers go in under different list modes; when addLast
                // refuses the node, it is run at once with the root cause, which may be null.
                int mode = node instanceof ChildJobNode ? HandlerList.CHILDREN : HandlerList.ON_COMPLETION;
                if (list.addLast(node, mode)) {
                    return node;
                }
                immediateCause = rootCause;
                break;
            }
        }
        // Handlers run outside the lock, and EmptyHandle is returned because the node was never
        // registered.
        if (invokeImmediately) {
            node.onCancellation(immediateCause);
        }
        return EmptyHandle.INSTANCE;
    }

    @Override
    public final JobHandle attachChild(JobNode child) {
        // The child is registered as a ChildJobNode that runs at once if this job has already
        // finished; the caller gets EmptyHandle whenever the result is not a JobHandle.
        ChildJobNode node = new ChildJobNode();
        node.controller = child;
        Disposable handle = invokeOnCompletionNode(node, true);
        return handle instanceof JobHandle ? (JobHandle) handle : EmptyHandle.INSTANCE;
    }

    @Override
    public void cancel(CancellationException cause) {
        // A null cause becomes a new JobCancelledException that names this job.
        cancelImpl(cause != null ? cause : new JobCancelledException("Job was cancelled", null, this));
    }

    @Override
    public final void detachChild(CoroutineJob parent) {
        // The parent's cancellation becomes this child's cause: a StateJob parent builds it from
        // its own state, and any other parent gives it through getCancellationException.
        cancelImpl(parent instanceof StateJob ? ((StateJob) parent).childCancellationCause() : parent.getCancellationException());
    }

    // Called by a child that failed; a plain cancellation of a child leaves the parent alone.
    public boolean childCancelled(Throwable cause) {
        if (cause instanceof CancellationException) {
            return true;
        }
        return cancelImpl(cause);
    }

    public final CancellationException childCancellationCause() {
        Object state = this.state;
        // An active job with no cause gives "Parent job is Active" and no cause; a root cause that
        // is a CancellationException is returned as it is.
        Throwable cause = state instanceof FinishingState ? ((FinishingState) state).rootCause
                : state instanceof FailedState ? ((FailedState) state).cause : null;
        if (cause instanceof CancellationException) {
            return (CancellationException) cause;
        }
        return new JobCancelledException("Parent job is " + stateName(state), cause, this);
    }

    public final boolean cancelImpl(Throwable cause) {
        HandlerList list;
        synchronized (this) {
            while (true) {
                Object state = this.state;
                if (!(state instanceof IncompleteState)) {
                    return false;
                }
                if (state instanceof FinishingState) {
                    FinishingState finishing = (FinishingState) state;
                    // Only the first cause becomes the root; a later, different cause that is not
                    // a cancellation is attached to it as suppressed, and the call still returns
                    // true.
                    if (finishing.rootCause != null) {
                        if (finishing.rootCause != cause && !(cause instanceof CancellationException)) {
                            finishing.rootCause.addSuppressed(cause);
                        }
                        return true;
                    }
                    finishing.rootCause = cause;
                    list = finishing.status;
                    break;
                }
                // A job that is not yet finishing is promoted to a list and swapped to a
                // FinishingState carrying the cause; if either swap loses a race, the loop starts
                // again.
                HandlerList promoted = promoteToList(state);
                if (promoted == null) {
                    continue;
                }
                FinishingState finishing = new FinishingState(promoted, false, cause);
                if (casState(promoted, finishing)) {
                    list = promoted;
                    break;
                }
            }
        }
        // Handlers and the parent are notified after the lock is released, and a plain job then
        // completes with a FailedState for the same cause.
        notifyCancelling(list, cause);
        if (isCompletingOnCancel()) {
            makeCompleting(new FailedState(cause, false));
        }
        return true;
    }

    private void notifyCancelling(HandlerList list, Throwable cause) {
        // Only nodes that report isCancellable are told here; the rest wait for completeWithValue.
        for (JobListenerNode node : list.nodes()) {
            if (node.isCancellable()) {
                node.onCancellation(cause);
            }
        }
        cancelParent(cause);
    }

    private boolean cancelParent(Throwable cause) {
        // A scoped coroutine always reports the failure as handled.
        if (isScopedCoroutine()) {
            return true;
        }
        boolean isCancellation = cause instanceof CancellationException;
        JobHandle parent = this.parentHandle;
        // Without a parent link, only a CancellationException counts as handled, so an IOException
        // with no parent returns false.
        if (parent == null || parent == EmptyHandle.INSTANCE) {
            return isCancellation;
        }
        return parent.onChildCancelled(cause) || isCancellation;
    }

    // Moves the job towards its final state; it finishes once every child has completed.
    public final boolean makeCompleting(Object proposed) {
        FinishingState finishing;
        Throwable newCause = null;
        synchronized (this) {
            while (true) {
                Object state = this.state;
                if (!(state instanceof IncompleteState)) {
                    return false;
                }
                if (state instanceof FinishingState) {
                    finishing = (FinishingState) state;
                    // A second call while completion is already under way returns false and
                    // changes nothing.
                    if (finishing.completing) {
                        return false;
                    }
                    finishing.completing = true;
                } else {
                    HandlerList promoted = promoteToList(state);
                    if (promoted == null) {
                        continue;
                    }
                    finishing = new FinishingState(promoted, true, null);
                    if (!casState(promoted, finishing)) {
                        continue;
                    }
                }
                // A failing proposal supplies the root cause only if cancellation has not already
                // set one.
                if (proposed instanceof FailedState && finishing.rootCause == null) {
                    newCause = ((FailedState) proposed).cause;
                    finishing.rootCause = newCause;
                }
                break;
            }
        }
        // Handlers are told of the new cause outside the lock.
        if (newCause != null) {
            notifyCancelling(finishing.status, newCause);
        }
        ChildJobNode child = firstChild(finishing.status);
        // While a child is still running, completion is put off, and this call returns true
        // without setting the final state.
        if (child != null && tryResume(finishing, child, proposed)) {
            return true;
        }
        completeWithValue(resultFor(finishing, proposed));
        return true;
    }

    private static ChildJobNode firstChild(HandlerList list) {
        for (JobListenerNode node : list.nodes()) {
            if (node instanceof ChildJobNode) {
                return (ChildJobNode) node;
            }
        }
        return null;
    }

    // The child after the given one in its parent's list, or null.
    public static ChildJobNode resolveNext(ChildJobNode child) {
        // Walks forward from the child, skipping removed nodes and non-child handlers, and stops
        // when it reaches a HandlerList node.
        LinkedNode current = child.getNextNode();
        while (!(current instanceof HandlerList)) {
            if (current instanceof ChildJobNode && !current.isRemoved()) {
                return (ChildJobNode) current;
            }
            current = current.getNextNode();
        }
        return null;
    }

    // Waits for the given child or a later one; false when none of them is still running.
    public final boolean tryResume(FinishingState finishing, ChildJobNode child, Object proposed) {
        ChildJobNode current = child;
        while (current != null) {
            PendingResume waiter = new PendingResume();
            waiter.owner = this;
            waiter.state = finishing;
            waiter.request = current;
            waiter.argument = proposed;
            // invokeImmediately is false, so a child that has already finished returns EmptyHandle
            // without calling the waiter, and the loop moves on to the next child.
            Disposable handle = current.controller.invokeOnCompletion(false, false, new WaiterHandler(waiter));
            if (handle != EmptyHandle.INSTANCE) {
                return true;
            }
            current = resolveNext(current);
        }
        return false;
    }

    // Sets the final state and returns it.
    public final Object resultFor(FinishingState finishing, Object proposed) {
        Throwable cause = finishing.rootCause;
        Object finalState;
        if (cause == null) {
            // With no root cause the proposal becomes the final state, and an IncompleteState
            // proposal is boxed so that isCompleted still sees a finished job.
            finalState = proposed instanceof IncompleteState ? new StateBox((IncompleteState) proposed) : proposed;
        } else if (proposed instanceof FailedState && ((FailedState) proposed).cause == cause) {
            // A failing proposal whose cause is the root cause is kept; any other proposal under a
            // root cause becomes a new FailedState with that cause.
            finalState = proposed;
        } else {
            finalState = new FailedState(cause, false);
        }
        // A failure that the parent takes over (or a plain cancellation) counts as handled.
        if (cause != null && cancelParent(cause)) {
            ((FailedState) finalState).handled = true;
        }
        synchronized (this) {
            // Closed before the final state is set, so a handler added later runs at once.
            finishing.status.setMode(HandlerList.ON_COMPLETION | HandlerList.CHILDREN);
            // The closed list is saved before the state changes, so completeWithValue finds it
            // whatever the final state is.
            this.finishedList = finishing.status;
            casState(finishing, finalState);
        }
        return finalState;
    }

    // Runs the completion handlers once the final state is set.
    public void completeWithValue(Object finalState) {
        // The parent link is disposed and cleared first, so the finished job no longer holds its
        // parent.
        JobHandle parent = this.parentHandle;
        if (parent != null) {
            parent.dispose();
            this.parentHandle = EmptyHandle.INSTANCE;
        }
        Throwable cause = finalState instanceof FailedState ? ((FailedState) finalState).cause : null;
        HandlerList list = this.finishedList;
        if (list != null) {
            for (JobListenerNode node : list.nodes()) {
                // Each node gets the failure cause, or null on success; a HandlerNode that was
                // already called while cancelling is skipped by its own guard.
                node.onCancellation(cause);
            }
        }
    }

    @Override
    public final CancellationException getCancellationException() {
        Object state = this.state;
        // A cancelling job reports its root cause, wrapped unless it is already a
        // CancellationException; a job that is still running has no cause to give, so it throws.
        if (state instanceof FinishingState && ((FinishingState) state).rootCause != null) {
            return toCancellation(((FinishingState) state).rootCause, this + " is cancelling");
        }
        if (state instanceof IncompleteState) {
            throw new IllegalStateException("Job is still new or active: " + this);
        }
        if (state instanceof FailedState) {
            return toCancellation(((FailedState) state).cause, null);
        }
        // A normal finish gives a new exception whose message starts with this job's toString.
        return new JobCancelledException(this + " has completed normally", null, this);
    }

    private CancellationException toCancellation(Throwable cause, String message) {
        if (cause instanceof CancellationException) {
            return (CancellationException) cause;
        }
        return new JobCancelledException(message != null ? message : "Job was cancelled", cause, this);
    }

    @Override
    public final Object join(Continuation continuation) {
        // join starts a new job first, so a job created inactive begins running before join waits
        // on it.
        start();
        if (isCompleted()) {
            return Unit.INSTANCE;
        }
        // 0 undecided, 1 suspended, 2 resumed before the caller suspended.
        AtomicInteger decision = new AtomicInteger();
        invokeOnCompletion(false, true, cause -> {
            // Whichever side sets decision first wins: if the handler runs before the caller
            // suspends, it sets 2 and the caller returns Unit; otherwise the caller sets 1 and the
            // handler later resumes the continuation.
            if (!decision.compareAndSet(0, 2)) {
                continuation.resumeWith(Unit.INSTANCE);
            }
            return Unit.INSTANCE;
        });
        return decision.compareAndSet(0, 1) ? CoroutineSingletons.COROUTINE_SUSPENDED : Unit.INSTANCE;
    }

    private static String stateName(Object state) {
        if (state instanceof FinishingState) {
            // A FinishingState reads Cancelling or Completing, other incomplete states read Active
            // or New, and finished ones read Cancelled or Completed.
            return ((FinishingState) state).isCancelling() ? "Cancelling" : "Completing";
        }
        if (state instanceof IncompleteState) {
            return ((IncompleteState) state).isActive() ? "Active" : "New";
        }
        return state instanceof FailedState ? "Cancelled" : "Completed";
    }

    @Override
    public String toString() {
        // An active job prints its simple class name, then "{Active}@", then
        // SignatureFactory.hexAddress of the job.
        return getClass().getSimpleName() + "{" + stateName(this.state) + "}@" + SignatureFactory.hexAddress(this);
    }

    // A completion handler given as a function.
    public static final class HandlerNode extends JobListenerNode {
        public final Transformer handler;
        public final boolean onCancelling;
        private final AtomicInteger invoked = new AtomicInteger();

        public HandlerNode(Transformer handler, boolean onCancelling) {
            this.handler = handler;
            this.onCancelling = onCancelling;
        }

        @Override
        public boolean isCancellable() {
            return this.onCancelling;
        }

        @Override
        public void onCancellation(Throwable cause) {
            // The guard lets the handler run at most once, although both notifyCancelling and
            // completeWithValue may reach it.
            if (this.invoked.compareAndSet(0, 1)) {
                this.handler.apply(cause);
            }
        }
    }

    /**
     * Adapts a PendingResume to the Transformer shape that invokeOnCompletion needs, casting the
     * cause to Throwable.
     */
    private static final class WaiterHandler implements Transformer {
        private final PendingResume waiter;

        WaiterHandler(PendingResume waiter) {
            this.waiter = waiter;
        }

        @Override
        public Object apply(Object cause) {
            this.waiter.onCancellation((Throwable) cause);
            return Unit.INSTANCE;
        }
    }

    // Flags of the await clause's result processing; none are set.
    public static int flags;
}
