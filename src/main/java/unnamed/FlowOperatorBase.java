package unnamed;

import kotlin.Unit;

/**
 * An operator on an upstream flow: collecting it runs invokeSuspend with the collector, which by
 * default passes every upstream value on unchanged.
 */
public abstract class FlowOperatorBase extends FlowBase {
    public final FlowSource flow;

    public FlowOperatorBase(FlowSource flow, CoroutineContext context, int capacity, OverflowPolicy onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
        this.flow = flow;
    }

    public Object invokeSuspend(SuspendFunction collector, Continuation continuation) {
        Object result = flow.collect(asSink(collector, continuation), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object collect(FlowSink collector, Continuation continuation) {
        // the caller's job as a Kotlin context, cancelled when the caller's job is
        kotlin.coroutines.CoroutineContext callerContext = ProcessTask.bridge(continuation).getContext();
        return invokeSuspend((value, completion) -> {
            Object result = collector.emit(value, new kotlin.coroutines.Continuation<Object>() {
                @Override
                public kotlin.coroutines.CoroutineContext getContext() {
                    return callerContext;
                }

                @Override
                public void resumeWith(Object outcome) {
                    completion.resumeWith(outcome);
                }
            });
            return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()
                    ? CoroutineSingletons.COROUTINE_SUSPENDED : result;
        }, continuation);
    }

    // The collector as a flow sink, run in the context of caller, the collecting coroutine; a
    // suspension of the collector suspends the emit.
    public static FlowSink asSink(SuspendFunction collector, Continuation caller) {
        return (value, completion) -> {
            Object result = collector.invoke(value, new Continuation<Object>() {
                @Override
                public CoroutineContext getContext() {
                    return caller.getContext();
                }

                @Override
                public void resumeWith(Object outcome) {
                    completion.resumeWith(outcome);
                }
            });
            return result == CoroutineSingletons.COROUTINE_SUSPENDED
                    ? kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() : result;
        };
    }
}
