/*
 * One shared job that is always active and cannot be cancelled. cancel is ignored, start returns
 * false, and completion handlers and children get the empty handle, so none of them is ever
 * invoked. Asking for its cancellation exception or joining it throws instead.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class NonCancellableJob extends ContextElement implements CoroutineJob {
    public static final NonCancellableJob instance;

    @Override
    public final void cancel(CancellationException cancellationException) {
    }

    @Override
    public final CancellationException getCancellationException() {
        throw new IllegalStateException("This job is always active");
    }

    @Override
    public final Object join(Continuation continuation) {
        throw new UnsupportedOperationException("This job is always active");
    }

    @Override
    public final boolean start() {
        return false;
    }

    @Override
    public final String toString() {
        return "NonCancellable";
    }

    @Override
    public final Disposable invokeOnCompletion(Transformer handler) {
        return EmptyHandle.INSTANCE;
    }

    @Override
    public final Disposable invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Transformer handler) {
        return EmptyHandle.INSTANCE;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final JobHandle attachChild(JobNode child) {
        return EmptyHandle.INSTANCE;
    }

    public NonCancellableJob() {
        super(0);
    }

    static {
        ContextKey jobKey = CoroutineJob.JOB_KEY;
        NonCancellableJob nonCancellableJob = new NonCancellableJob();
        // The key is set to the job key so the instance fills the job slot of a coroutine context.
        nonCancellableJob.key = jobKey;
        instance = nonCancellableJob;
    }
}
