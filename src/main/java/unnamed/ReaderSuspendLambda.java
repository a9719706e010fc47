/*
 * Bridges a separately launched reader job into the suspending block that Launcher.launch runs,
 * and links their lifetimes both ways through completion handlers.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * The coroutine body readerJob(scope, variant) as a block for Launcher.launch: it runs the body
 * and suspends the launched coroutine until the body ends (a body that ended at once ends it at
 * once); cancelling that coroutine cancels the body.
 */
public final class ReaderSuspendLambda implements BinaryAction {
    public final ReaderScope scope;
    public final byte variant;

    public ReaderSuspendLambda(ReaderScope scope, Continuation completion, byte variant) {
        this.scope = scope;
        this.variant = variant;
    }

    @Override
    public Object apply(Object coroutineScope, Object completion) {
        Continuation caller = (Continuation) completion;
        // The body gets its own scope, so it is not a child of the caller and cancellation has to
        // be wired by hand below; the unconfined dispatcher runs it on this thread up to its first
        // suspension.
        Job body = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, ReaderSuspendLambdaKt.readerJob(this.scope, this.variant));
        // Because of that first run on this thread, the body can already be complete here, and
        // then no handlers are needed.
        if (body.isCompleted()) {
            return Unit.INSTANCE;
        }
        CoroutineJob launched = (CoroutineJob) caller.getContext().get(CoroutineJob.JOB_KEY);
        if (launched != null) {
            // Cancels the body when the launching coroutine's job is cancelled or ends; with no
            // job in the caller's context nothing links them.
            launched.invokeOnCompletion(true, true, cause -> {
                body.cancel(null);
                return Unit.INSTANCE;
            });
        }
        // Resumes the caller with Unit on normal completion, or with the failure, cancellation
        // included.
        body.invokeOnCompletion(cause -> {
            caller.resumeWith(cause == null ? Unit.INSTANCE : UtilityFunctions.createFailure(cause));
            return Unit.INSTANCE;
        });
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
