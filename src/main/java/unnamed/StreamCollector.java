package unnamed;

import kotlin.Unit;

/**
 * Collects a state flow into the state it is given: apply(target, continuation) never ends on its own; it stays
 * suspended while it waits, and ends at the next value once the collecting coroutine is cancelled.
 */
public final class StreamCollector implements BinaryAction {
    public final Object context;
    public final StateFlow stream;
    public final byte kind;

    public StreamCollector(Object context, StateFlow stream, Object completion, byte kind) {
        this.context = context;
        this.stream = stream;
        this.kind = kind;
    }

    @Override
    public Object apply(Object target, Object continuation) {
        MutableState state = (MutableState) target;
        kotlin.coroutines.Continuation<Object> outer = (kotlin.coroutines.Continuation<Object>) continuation;
        Object result = stream.collect(new FlowSink() {
            @Override
            public Object emit(Object value, kotlin.coroutines.Continuation<? super Unit> completion) {
                kotlinx.coroutines.JobKt.ensureActive(outer.getContext());
                state.setValue(value);
                return Unit.INSTANCE;
            }
        }, new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                outer.resumeWith(result);
            }
        });
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() : result;
    }
}
