/*
 * Coroutine wrapper that starts long-press selection detection for a text field. apply builds a
 * fresh instance with the same selection, context and focus requester, bound to the new
 * completion, and runs it at once. invokeSuspend forwards to detectLongPressSelection and converts
 * that call's suspension marker to this code's own, so callers only have to check for one
 * suspension value.
 */
package unnamed;

import kotlin.Unit;

/**
 * Suspend lambda of a text field's pointer input (kind 13): the long-press selection over the
 * text, asking for focus through requestFocus.
 */
public final class ChainTask extends CoroutineImpl implements BinaryAction {
    public final byte kind;
    public final ReaderScope selection;
    public final ContextRef context;
    public final ChainBuilder requestFocus;

    public ChainTask(ReaderScope selection, ContextRef context, ChainBuilder requestFocus, Continuation completion, byte kind) {
        super(2, completion);
        this.kind = kind;
        this.selection = selection;
        this.context = context;
        this.requestFocus = requestFocus;
    }

    @Override
    public final Object apply(Object scope, Object completion) {
        return ((ChainTask) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new ChainTask(selection, context, requestFocus, completion, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is passed on before detection starts.
        UtilityFunctions.throwCause(result);
        Object outcome = TextFieldGesturesKt.detectLongPressSelection(context, selection, requestFocus, ProcessTask.bridge(this.completion));
        // A suspended result from the Kotlin intrinsic becomes this code's COROUTINE_SUSPENDED;
        // any other result is returned unchanged.
        return outcome == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? CoroutineSingletons.COROUTINE_SUSPENDED : outcome;
    }
}
