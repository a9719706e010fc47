/*
 * A coroutine lambda of arity two. apply builds a fresh copy through create and runs it.
 * invokeSuspend first rethrows any failure carried in result, then hands off to
 * Card2ExtKt.watchTouchMode with a bridged continuation. If that call suspends, Kotlin's marker is
 * turned into CoroutineSingletons.COROUTINE_SUSPENDED so the caller sees the suspension; any other
 * outcome is returned as it is.
 */
package unnamed;

import kotlin.Unit;

/**
 * Suspend lambda of a text field's pointer input (kind 11): keeps the touch-mode bit of holder up
 * to date from the pointer events of context.
 */
public final class FlagWatcher extends CoroutineImpl implements BinaryAction {
    public final byte kind;
    public final ContextRef context;
    public final FlagHolder holder;

    public FlagWatcher(ContextRef context, FlagHolder holder, Continuation completion, byte kind) {
        // The 2 passed to super is the lambda's arity: the scope and the continuation.
        super(2, completion);
        this.kind = kind;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public final Object apply(Object scope, Object completion) {
        return ((FlagWatcher) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        // The copy keeps context, holder and kind, so each run works on the same holder.
        return new FlagWatcher(context, holder, completion, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        UtilityFunctions.throwCause(result);
        Object outcome = Card2ExtKt.watchTouchMode(context, holder, ProcessTask.bridge(this.completion));
        return outcome == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? CoroutineSingletons.COROUTINE_SUSPENDED : outcome;
    }
}
