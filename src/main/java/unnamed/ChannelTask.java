package unnamed;

import kotlin.Unit;

/**
 * Suspend lambda of a selection handle's pointer input: kind 1 tells observer when a pointer goes
 * down and up, kind 2 hands it the handle's drag.
 */
public final class ChannelTask extends CoroutineImpl implements BinaryAction {
    public final byte kind;
    public final ContextRef context;
    public final ChannelRef observer;

    public ChannelTask(ContextRef context, ChannelRef observer, Continuation completion, byte kind) {
        super(2, completion);
        this.kind = kind;
        this.context = context;
        this.observer = observer;
    }

    @Override
    public final Object apply(Object scope, Object completion) {
        return ((ChannelTask) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new ChannelTask(context, observer, completion, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        UtilityFunctions.throwCause(result);
        kotlin.coroutines.Continuation<Unit> bridge = ProcessTask.bridge(this.completion);
        Object outcome = kind == 1
                ? TextFieldGesturesKt.detectDownAndUp(context, observer, bridge)
                : TextFieldGesturesKt.detectObservedDrag(context, observer, bridge);
        return outcome == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? CoroutineSingletons.COROUTINE_SUSPENDED : outcome;
    }
}
