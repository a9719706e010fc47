/*
 * A restartable suspend lambda. apply builds a fresh copy through create and runs it.
 * invokeSuspend then dispatches by kind to one of the TextFieldGesturesKt detectors, passing the
 * completion bridged to a Kotlin continuation.
 */
package unnamed;

import kotlin.Unit;

/**
 * Suspend lambda of a text field's selection pointer input: kinds 0 and 1 keep the touch-mode bit,
 * kind 2 drags the cursor handle, kind 3 (the three-argument form) toggles the cursor toolbar on a
 * tap of the handle.
 */
public final class FieldGestureTask extends CoroutineImpl implements BinaryAction {
    public final byte kind;
    public final ReaderScope selection;
    public final ContextRef context;

    public FieldGestureTask(ReaderScope selection, ContextRef context, Continuation completion, byte kind) {
        // Arity 2 matches the two arguments apply receives: the scope and the completion.
        super(2, completion);
        this.kind = kind;
        this.selection = selection;
        this.context = context;
    }

    public FieldGestureTask(ContextRef context, ReaderScope selection, Continuation completion) {
        // Takes context before selection, unlike the main constructor, and always yields kind 3.
        this(selection, context, completion, (byte) 3);
    }

    @Override
    public final Object apply(Object scope, Object completion) {
        // Each call runs a new instance made by create, not this one.
        return ((FieldGestureTask) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        // The copy keeps kind, selection and context; only the completion changes.
        return new FieldGestureTask(selection, context, completion, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        UtilityFunctions.throwCause(result);
        kotlin.coroutines.Continuation<Unit> bridge = ProcessTask.bridge(this.completion);
        Object outcome;
        switch (kind) {
            case 0:
            case 1:
                outcome = TextFieldGesturesKt.detectTouchMode(context, selection, bridge);
                break;
            case 2:
                outcome = TextFieldGesturesKt.detectCursorHandleDrag(context, selection, bridge);
                break;
            default:
                // Kind 3 and any other unlisted kind land here.
                outcome = TextFieldGesturesKt.detectCursorHandleTap(context, selection, bridge);
                break;
        }
        // The library's suspension marker is translated to the local COROUTINE_SUSPENDED, so
        // callers compare against one marker; any other outcome passes through unchanged.
        return outcome == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? CoroutineSingletons.COROUTINE_SUSPENDED : outcome;
    }
}
