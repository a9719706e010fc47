/*
 * A coroutine body started through apply, which builds a fresh instance tied to the given
 * completion and runs it. invokeSuspend dispatches on kind to a Kotlin gesture function, and
 * bridge connects this runtime's Continuation and job to the Kotlin ones. Any kind other than 1 or
 * 2 runs the touch selection gestures. Kotlin's suspension marker is translated into this
 * runtime's COROUTINE_SUSPENDED, so callers see only their own marker.
 */
package unnamed;

import kotlin.Unit;

/**
 * Suspend lambda of a text field's pointer input: kind 0 runs the touch selection gestures of
 * context for observer until cancelled; for a selection handle, kind 1 tells observer when a pointer
 * goes down and up, kind 2 hands it the handle's drag.
 */
public final class ProcessTask extends CoroutineImpl implements BinaryAction {
    public final byte kind;
    public final ContextRef context;
    public final ChannelRef observer;

    public ProcessTask(ContextRef context, ChannelRef observer, Continuation completion, byte kind) {
        super(2, completion);
        this.kind = kind;
        this.context = context;
        this.observer = observer;
    }

    @Override
    public final Object apply(Object scope, Object completion) {
        // Makes a new instance on every call, so one ProcessTask held as a lambda can run many
        // times. The scope argument is not kept, since create copies only context, observer and
        // kind.
        return ((ProcessTask) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new ProcessTask(context, observer, completion, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        UtilityFunctions.throwCause(result);
        kotlin.coroutines.Continuation<Unit> bridge = bridge(this.completion);
        Object outcome = kind == 1 ? TextFieldGesturesKt.detectDownAndUp(context, observer, bridge)
                : kind == 2 ? TextFieldGesturesKt.detectObservedDrag(context, observer, bridge)
                : Card2ExtKt.touchSelectionGestures(context, observer, bridge);
        // Compares with Kotlin's marker by identity; any other outcome is returned as the finished
        // value.
        return outcome == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? CoroutineSingletons.COROUTINE_SUSPENDED : outcome;
    }

    /**
     * A Kotlin continuation that hands its outcome on to completion, and whose job is cancelled
     * when completion's job is cancelled, so the Kotlin code waiting under it stops then.
     */
    public static kotlin.coroutines.Continuation<Unit> bridge(Continuation completion) {
        // A fresh root job with no parent, outside any Kotlin job tree; only the listener below
        // links it to completion's job.
        kotlinx.coroutines.CompletableJob job = kotlinx.coroutines.JobKt.Job((kotlinx.coroutines.Job) null);
        CoroutineJob parent = (CoroutineJob) completion.getContext().get(CoroutineJob.JOB_KEY);
        // With no CoroutineJob in completion's context nothing cancels the Kotlin job, so the
        // gesture code runs until it ends on its own.
        if (parent != null) {
            // Whenever this handler fires, it cancels the Kotlin job with no cause and ignores the
            // cause it was given.
            parent.invokeOnCompletion(true, true, cause -> {
                job.cancel(null);
                return Unit.INSTANCE;
            });
        }
        return new kotlin.coroutines.Continuation<Unit>() {
            @Override
            public kotlin.coroutines.CoroutineContext getContext() {
                // The context is just the job, with no dispatcher, so the Kotlin code continues on
                // whichever thread resumes it.
                return job;
            }

            @Override
            public void resumeWith(Object outcome) {
                // Completing the job first means a later cancellation of the parent finds it
                // already finished. completion then gets the raw outcome, which may wrap a
                // failure.
                job.complete();
                completion.resumeWith(outcome);
            }
        };
    }
}
