package unnamed;

import kotlin.Unit;

/**
 * Suspend lambda of a text field's pointer input (kind 0): runs the touch selection gestures of
 * context for observer until cancelled.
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
        return ((ProcessTask) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new ProcessTask(context, observer, completion, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        UtilityFunctions.throwCause(result);
        Continuation completion = this.completion;
        // A later end of the gestures goes straight on to completion.
        Object outcome = Card2ExtKt.touchSelectionGestures(context, observer, new kotlin.coroutines.Continuation<Unit>() {
            @Override
            public kotlin.coroutines.CoroutineContext getContext() {
                return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object outcome) {
                completion.resumeWith(outcome);
            }
        });
        return outcome == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? CoroutineSingletons.COROUTINE_SUSPENDED : outcome;
    }
}
