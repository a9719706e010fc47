/*
 * Flow operator that keeps a scope function and runs collection through NodeUtils.runScoped with a
 * LatestCollectorBlock; create rebuilds it with a new context, index and overflow policy, keeping
 * the scope and upstream flow.
 */
package unnamed;

import kotlin.Unit;

public final class CoroutineContinuation extends FlowOperatorBase {
    public final ComposableFunction scope;

    public CoroutineContinuation(ComposableFunction scope, FlowSource flow, CoroutineContext context, int index, OverflowPolicy overflow) {
        super(flow, context, index, overflow);
        this.scope = scope;
    }

    @Override
    public final FlowBase create(CoroutineContext context, int index, OverflowPolicy overflow) {
        return new CoroutineContinuation(this.scope, flow, context, index, overflow);
    }

    @Override
    public final Object invokeSuspend(SuspendFunction block, Continuation continuation) {
        Object result = NodeUtils.runScoped(new LatestCollectorBlock(this, block, null), continuation);
        // The suspended marker passes straight through so the caller suspends; any other outcome
        // ends with Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
