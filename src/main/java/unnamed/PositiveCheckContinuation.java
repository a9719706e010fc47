/*
 * Suspend lambda of one float that completes at once with whether the float is greater than zero.
 * apply builds a fresh continuation holding the value and runs its body, which never suspends, so
 * the Boolean comes straight back: 0.0 gives false, 0.1 gives true, and NaN gives false.
 */
package unnamed;

import kotlin.Unit;

public final class PositiveCheckContinuation extends CoroutineImpl implements BinaryAction {
    public float input;

    @Override
    public final Object apply(Object p1, Object p2) {
        float floatValue = ((Number) p1).floatValue();
        return ((PositiveCheckContinuation) create((Continuation) p2, floatValue)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        PositiveCheckContinuation continuation = new PositiveCheckContinuation(2, completion);
        continuation.input = ((Number) value).floatValue();
        return continuation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        UtilityFunctions.throwCause(result);
        return input > 0.0F;
    }

    public PositiveCheckContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
