/*
 * A base for coroutines that are both the running body's continuation and its job. The body's
 * result arrives through resumeWith and is handed to makeCompleting. Once the job settles,
 * completeWithValue dispatches to overridable hooks. The context the body sees is the parent's
 * context plus this coroutine.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Result;

public abstract class CoroutineBase extends StateJob implements Continuation, CoroutineScope {
    public final CoroutineContext context;

    public CoroutineBase(CoroutineContext parentContext, boolean active) {
        super(active);
        // The parent's Job element, possibly null, is passed to initParentJob before this.context
        // is built.
        initParentJob((CoroutineJob) parentContext.get(CoroutineJob.JOB_KEY));
        this.context = parentContext.plus(this);
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final boolean isCompletingOnCancel() {
        return false;
    }

    // The body's result completes the coroutine; a failure cancels it with that cause.
    @Override
    public final void resumeWith(Object result) {
        // A successful value passes through as is; a failure becomes a FailedState marked as not
        // yet handled.
        Object proposed = result instanceof Result.Failure ? new FailedState(((Result.Failure) result).exception, false) : result;
        makeCompleting(proposed);
    }

    public void cancelInner(CancellationException cause) {
        cancelImpl(cause);
    }

    public final boolean cancelCoroutine(Throwable cause) {
        return cancelImpl(cause);
    }

    public String cancellationMessage() {
        return getClass().getSimpleName() + " was cancelled";
    }

    @Override
    public void cancel(CancellationException cause) {
        // A null cause gets a default JobCancelledException carrying cancellationMessage, such as
        // "MyCoroutine was cancelled".
        cancelInner(cause != null ? cause : new JobCancelledException(cancellationMessage(), null, this));
    }

    @Override
    public final void completeWithValue(Object finalState) {
        // The superclass records the final state first. Then exactly one of the failure or value
        // hooks runs, and wakeWaiter always runs last.
        super.completeWithValue(finalState);
        if (finalState instanceof FailedState) {
            FailedState failed = (FailedState) finalState;
            handleException(failed.cause, failed.handled);
        } else {
            completeWith(NodeUtils.unwrapState(finalState));
        }
        wakeWaiter(finalState);
    }

    // Hooks for subclasses: a failed end, a normal end, and any end.
    public void handleException(Throwable cause, boolean handled) {
    }

    public void completeWith(Object value) {
    }

    public void wakeWaiter(Object state) {
    }
}
