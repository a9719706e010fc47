/*
 * Wraps a suspended frame so that resumption can move between threads. resumeWith either resumes
 * the frame directly, with the context's thread elements installed, or, when the dispatcher needs
 * a dispatch, stores the outcome in state and mode and submits this task. run later replays that
 * outcome. state is shared between the two paths, and run clears it before resuming the frame.
 */
package unnamed;

/**
 * A continuation bound to a dispatcher. A resume that needs a dispatch stores its state and mode
 * and hands this task to the dispatcher; run then resumes frame with the context's thread
 * elements installed.
 */
public final class DispatchedTask implements Continuation<Object>, Runnable {
    public final TaskDispatcher dispatcher;
    public final Continuation<Object> frame;
    public Object state;
    public int mode;
    public final Object countOrElement;

    public DispatchedTask(TaskDispatcher dispatcher, Continuation<Object> frame) {
        this.dispatcher = dispatcher;
        this.frame = frame;
        // Computed once from the frame's context and reused for every update and restore of thread
        // elements.
        this.countOrElement = Validator.INSTANCE.threadContextElementCount(frame.getContext());
    }

    @Override
    public CoroutineContext getContext() {
        return frame.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        CoroutineContext context = frame.getContext();
        Throwable error = UtilityFunctions.exceptionOf(result);
        // Only the dispatch path uses this boxed form; the direct path below passes result on
        // unchanged.
        Object resumeState = error == null ? result : new FailedState(error, false);
        if (dispatcher.isDispatchNeeded(context)) {
            this.state = resumeState;
            // With mode 0, run skips the job check, which applies only when mode is 1.
            this.mode = 0;
            dispatcher.dispatch(context, this);
            return;
        }
        Object oldState = Validator.INSTANCE.updateThreadContext(context, countOrElement);
        try {
            frame.resumeWith(result);
        } finally {
            // Restored in finally, so the caller's thread elements come back even if the frame
            // throws.
            Validator.INSTANCE.restoreThreadContext(context, oldState);
        }
    }

    @Override
    public void run() {
        Object resumeState = this.state;
        // Cleared before resuming, so the task no longer holds the outcome afterwards.
        this.state = null;
        CoroutineContext context = frame.getContext();
        try {
            Object oldState = Validator.INSTANCE.updateThreadContext(context, countOrElement);
            try {
                Throwable error = resumeState instanceof FailedState ? ((FailedState) resumeState).cause : null;
                // Mode 1 resumes are cancellable: a job that is no longer active resumes the frame
                // with its cancellation exception.
                CoroutineJob job = error == null && mode == 1 ? (CoroutineJob) context.get(CoroutineJob.JOB_KEY) : null;
                if (job != null && !job.isActive()) {
                    frame.resumeWith(UtilityFunctions.createFailure(job.getCancellationException()));
                } else if (error != null) {
                    frame.resumeWith(UtilityFunctions.createFailure(error));
                } else {
                    frame.resumeWith(resumeState);
                }
            } finally {
                Validator.INSTANCE.restoreThreadContext(context, oldState);
            }
        } catch (Throwable e) {
            // Throwables from the frame or from the thread-context handling end here instead of
            // reaching the dispatcher's thread.
            handleFatal(e);
        }
    }

    /**
     * Reports a failure of the resume machinery itself to the context's uncaught handling.
     */
    public void handleFatal(Throwable e) {
        UtilityFunctions.handleUncaught(frame.getContext(), new IllegalStateException(
                "Fatal exception in coroutines machinery for " + this, e));
    }

    @Override
    public String toString() {
        return "DispatchedContinuation[" + dispatcher + ", " + frame + "]";
    }
}
