/*
 * Wraps an upstream flow so that each collected value first goes through transform before the
 * downstream sink gets it, and lets the wrapper be rebuilt with new settings. fuse makes a new
 * instance that shares transform and upstream. collect installs a per-value callback on upstream.
 * That callback emits at once when transform returns without suspending; otherwise the emit waits
 * in the continuation that transform resumes later.
 */
package unnamed;

import kotlin.Unit;

/**
 * A flow that runs transform on each value of upstream before passing on to its collector. fuse
 * gives the same flow under a new context, capacity and overflow policy.
 */
public final class ChannelFlowImpl {
    public final BinaryAction transform;
    public final FlowSource upstream;
    public final CoroutineContext context;
    public final int capacity;
    public final OverflowPolicy onBufferOverflow;

    public ChannelFlowImpl(BinaryAction transform, FlowSource upstream, CoroutineContext context, int capacity, OverflowPolicy onBufferOverflow) {
        this.transform = transform;
        this.upstream = upstream;
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    public ChannelFlowImpl fuse(CoroutineContext context, int capacity, OverflowPolicy onBufferOverflow) {
        // Empty contexts are skipped instead of combined. If this flow's context is EmptyContext,
        // the new one is taken as is; if the new one is empty, the old one is kept. Only when both
        // are set are they joined with plus, with the new context on the right.
        CoroutineContext fused = this.context == EmptyContext.INSTANCE ? context : context == EmptyContext.INSTANCE ? this.context : this.context.plus(context);
        // Unlike the context, the capacity and the overflow policy are replaced outright by the
        // arguments.
        return new ChannelFlowImpl(this.transform, this.upstream, fused, capacity, onBufferOverflow);
    }

    /**
     * Collects upstream; each value goes through transform, and downstream is told the value once
     * the transform finished with it. A suspended transform suspends the collection.
     */
    public Object collect(FlowSink downstream, Continuation continuation) {
        BinaryAction transform = this.transform;
        Object result = this.upstream.collect((value, completion) -> {
            Object transformed = transform.apply(value, new kotlin.coroutines.Continuation<Object>() {
                @Override
                public kotlin.coroutines.CoroutineContext getContext() {
                    return completion.getContext();
                }

                @Override
                public void resumeWith(Object outcome) {
                    // A failed transform goes straight to the collector's continuation, and the
                    // value is never emitted.
                    if (outcome instanceof kotlin.Result.Failure) {
                        completion.resumeWith(outcome);
                        return;
                    }
                    Object emitted;
                    try {
                        // A throw from emit is turned into a failure result, so the collector is
                        // still resumed with it below.
                        emitted = downstream.emit(value, completion);
                    } catch (Throwable failure) {
                        emitted = kotlin.ResultKt.createFailure(failure);
                    }
                    // Only an emit that did not suspend resumes the collector here; a suspended
                    // emit was given completion and resumes it by itself.
                    if (emitted != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        completion.resumeWith(emitted);
                    }
                }
            });
            // A suspended transform leaves the emit to the continuation above; emitting here as
            // well would send the value twice.
            if (transformed == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return transformed;
            }
            return downstream.emit(value, completion);
        }, continuation);
        // A collection that finished reports Unit instead of upstream's own result.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
