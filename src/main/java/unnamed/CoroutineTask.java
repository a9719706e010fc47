/*
 * Resumes a suspended continuation on whatever thread runs this Runnable. run takes the
 * DispatchedTask from getContext, installs the continuation's thread-context elements, and resumes
 * its frame with one of three outcomes: the parent job's cancellation exception, the failure cause
 * that extractException pulls from getResult, or the value passed through transformResult. The
 * thread context is restored on both the normal and the failing path, and any throwable that
 * escapes is handed to handleFatalException. Subclasses supply getContext and getResult and may
 * override onCancelled, extractException and transformResult.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class CoroutineTask implements Runnable {
    public int resumeMode;

    public CoroutineTask(int resumeMode) {
        this.resumeMode = resumeMode;
    }

    public void onCancelled(CancellationException cause) {
    }

    /**
     * Only a FailedResult counts as failure; any other value, including null, gives null here,
     * which run treats as a successful result.
     */
    public Throwable extractException(Object cancellableResult) {
        FailedResult failed = cancellableResult instanceof FailedResult ? (FailedResult) cancellableResult : null;
        Throwable throwableLocal = failed != null ? failed.cause : null;

        return throwableLocal;
    }

    public Object transformResult(Object result) {
        return result;
    }

    public abstract Continuation getContext();

    public abstract Object getResult();

    /**
     * Wraps the throwable in a FatalCoroutineError whose message names this task and passes it to
     * the coroutine exception handler of the context; run calls this for anything that escapes it.
     */
    public final void handleFatalException(Throwable exception) {
        String message = "Fatal exception in coroutines machinery for " + this + ". "
                + "Please read KDoc to 'handleFatalException' method and report this incident to maintainers";
        FatalCoroutineError error = new FatalCoroutineError(message, exception);

        Asn1Prefixes.handleCoroutineException(getContext().getContext(), error);
    }

    @Override
    public final void run() {
        try {
            Continuation ctx = getContext();
            // getContext must return a DispatchedTask. Any other type throws
            // ClassCastException, which the outer catch reports as fatal.
            DispatchedTask deCtx = (DispatchedTask) ctx;
            Continuation taskToResume = deCtx.frame;
            Object updateSafeCount = deCtx.countOrElement;

            CoroutineContext context = taskToResume.getContext();
            // When thread elements were installed, updateUndispatchedCompletion returns state whose
            // clearThreadContext decides whether this thread restores them.
            Object threadContextElements = Validator.INSTANCE.updateThreadContext(context, updateSafeCount);

            // The sentinel means no thread elements were installed, so there is no completion to
            // update and updateState stays null.
            Sentinel marker1 = Validator.INSTANCE.getNO_THREAD_ELEMENTS();

            ThreadContextSaver updateState;

            if (threadContextElements != marker1) {
                updateState = SharedOps.updateUndispatchedCompletion(taskToResume, context, threadContextElements);
            } else {
                updateState = null;
            }

            try {
                CoroutineContext ctxContinuation = taskToResume.getContext();
                CoroutineContext context1 = ctxContinuation;
                Object result = getResult();
                Object takeState = result;
                Throwable cause = extractException(takeState);

                // In resume modes 1 and 2 a job that is no longer active resumes with its cancellation exception
                CoroutineJob parentJob = null;
                boolean doesJobCancellationSupported = !(cause != null) && (this.resumeMode == 1 || resumeMode == 2);

                // The job is looked up only for a successful result, so an existing failure cause
                // always wins over job cancellation.
                if (doesJobCancellationSupported) {
                    parentJob = (CoroutineJob) context1.get(CoroutineJob.JOB_KEY);
                }

                if (parentJob != null && !parentJob.isActive()) {
                    CancellationException getCancellationExceptionTask = parentJob.getCancellationException();
                    CancellationException extractedCancellationException = getCancellationExceptionTask;

                    // onCancelled sees the exception first, then the frame resumes with the same
                    // exception wrapped as a failure.
                    onCancelled(extractedCancellationException);
                    Object wrappedCancellationException = UtilityFunctions.wrapThrowable(extractedCancellationException);
                    taskToResume.resumeWith(wrappedCancellationException);
                } else if (cause != null) {
                    taskToResume.resumeWith(UtilityFunctions.wrapThrowable(cause));
                } else {
                    Object result1 = transformResult(takeState);
                    taskToResume.resumeWith(result1);
                }
            } catch (Throwable throwable) {
                // The restore has to happen here before rethrowing, because the normal-path
                // restore below is skipped; the outer catch then reports the throwable as fatal.
                if (updateState == null || updateState.clearThreadContext()) {
                    Validator.INSTANCE.restoreThreadContext(context, threadContextElements);
                }

                throw throwable;
            }

            // A non-null updateState whose clearThreadContext returns false keeps the thread
            // context installed, so the restore is skipped.
            if (updateState != null && !updateState.clearThreadContext()) return;

            Validator.INSTANCE.restoreThreadContext(context, threadContextElements);
        } catch (Throwable throwable) {
            handleFatalException(throwable);
        }
    }
}
