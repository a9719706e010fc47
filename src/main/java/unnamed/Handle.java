/*
 * Joins a one-shot resume with a suspending caller: getResult and complete race under the object's
 * lock on decision, and whichever runs second does the hand-off. If getResult comes first it
 * suspends, and complete later passes the result to delegate either inline or through run.
 * initCancellability ties the call to the context's job so that job completion becomes cancel, and
 * release drops that registration once a result is stored.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;

/**
 * A suspended call that can be resumed once or cancelled. A resume that comes before getResult
 * is returned by getResult; a later one resumes delegate, through the context's dispatcher when
 * it needs a dispatch. With resumeMode 1 the call is cancelled together with the context's job.
 */
public final class Handle implements Continuation, Runnable {
    /**
     * decision moves from UNDECIDED to SUSPENDED when getResult runs first, or to RESUMED when
     * complete runs first, and never changes again.
     */
    private static final int UNDECIDED = 0;
    private static final int SUSPENDED = 1;
    private static final int RESUMED = 2;
    /**
     * A private sentinel that no result can be identical to, so state == ACTIVE means nothing has
     * completed yet.
     */
    private static final Object ACTIVE = new Object();

    public final int resumeMode;
    public final Continuation delegate;
    public final CoroutineContext context;
    // Registration with the parent job, released once the call is resumed or cancelled.
    public Disposable disposable;
    private int decision = UNDECIDED;
    private Object state = ACTIVE;
    /**
     * Whether the stored result came from cancel, so that a later resume is dropped instead of
     * throwing.
     */
    private boolean cancelled;

    public Handle(int resumeMode, Continuation delegate) {
        this.resumeMode = resumeMode;
        this.delegate = delegate;
        this.context = delegate.getContext();
    }

    @Override
    public CoroutineContext getContext() {
        return this.context;
    }

    public synchronized boolean isActive() {
        return this.state == ACTIVE;
    }

    public void initCancellability() {
        CoroutineJob job = (CoroutineJob) this.context.get(CoroutineJob.JOB_KEY);
        // Without a job there is nothing to listen to, and a call that has already completed needs
        // no registration.
        if (job == null || !isActive()) {
            return;
        }
        // The handler is registered outside the lock, so the call may complete meanwhile; the
        // state check below decides whether to keep the handle or dispose it.
        Disposable handle = job.invokeOnCompletion(true, true, cause -> {
            cancel(job.getCancellationException());
            return Unit.INSTANCE;
        });
        synchronized (this) {
            if (this.state == ACTIVE) {
                this.disposable = handle;
                return;
            }
        }
        // Reached only when the call completed during registration; without this the handler would
        // stay registered with the job.
        handle.dispose();
    }

    /**
     * COROUTINE_SUSPENDED while no resume has come yet; otherwise the value it was resumed with,
     * or its failure thrown.
     */
    public Object getResult() {
        synchronized (this) {
            // getResult ran first, so the call suspends and the later complete resumes delegate.
            if (this.decision == UNDECIDED) {
                this.decision = SUSPENDED;
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
        // From here on a result is stored, so the job registration is no longer needed.
        release();
        Object result = this.state;
        UtilityFunctions.throwCause(result);
        // In resumeMode 1, a job that is no longer active overrides a value that arrived, so the
        // caller sees the cancellation.
        if (this.resumeMode == 1) {
            CoroutineJob job = (CoroutineJob) this.context.get(CoroutineJob.JOB_KEY);
            if (job != null && !job.isActive()) {
                throw job.getCancellationException();
            }
        }
        return result;
    }

    @Override
    public void resumeWith(Object result) {
        complete(result, false, false);
    }

    /**
     * Resumes with Unit on the calling thread when dispatcher is the one the call runs on.
     */
    public void resumeOn(TaskDispatcher dispatcher) {
        complete(Unit.INSTANCE, false, this.context.get(TaskDispatcher.KEY) == dispatcher);
    }

    public boolean cancel(Throwable cause) {
        // The cause is wrapped as a failure result; this returns false when the call had already
        // completed.
        return complete(ResultKt.createFailure(cause), true, false);
    }

    private boolean complete(Object result, boolean cancel, boolean undispatched) {
        synchronized (this) {
            if (this.state != ACTIVE) {
                // A resume that loses the race with cancellation is dropped.
                if (this.cancelled || cancel) {
                    return false;
                }
                throw new IllegalStateException("Already resumed, but proposed with update " + result);
            }
            // The first completion wins: state leaves ACTIVE here and is never set again.
            this.state = result;
            this.cancelled = cancel;
            // complete ran first, so the result is only stored, and getResult returns it later
            // without suspending.
            if (this.decision == UNDECIDED) {
                this.decision = RESUMED;
                return true;
            }
        }
        // getResult had already suspended, so this side must resume delegate, releasing the job
        // registration first.
        release();
        TaskDispatcher dispatcher = (TaskDispatcher) this.context.get(TaskDispatcher.KEY);
        // undispatched (from resumeOn on the current dispatcher), or a dispatcher that needs no
        // dispatch, resumes delegate on this thread; otherwise the dispatcher calls run later.
        if (!undispatched && dispatcher != null && dispatcher.isDispatchNeeded(this.context)) {
            dispatcher.dispatch(this.context, this);
        } else {
            this.delegate.resumeWith(result);
        }
        return true;
    }

    // The dispatched part of a resume: hands the result on to delegate.
    @Override
    public void run() {
        Object result;
        synchronized (this) {
            // state is read under the lock because run can execute on a different thread from the
            // one that stored it.
            result = this.state;
        }
        this.delegate.resumeWith(result);
    }

    private void release() {
        Disposable handle;
        synchronized (this) {
            handle = this.disposable;
            this.disposable = null;
        }
        if (handle != null) {
            handle.dispose();
        }
    }

    @Override
    public String toString() {
        return "CancellableContinuation(" + this.delegate + ")";
    }
}
