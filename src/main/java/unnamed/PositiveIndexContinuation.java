/*
 * A coroutine block that receives an int and completes with whether that int is positive. apply
 * builds a fresh instance through create, which stores the number in count, then runs
 * invokeSuspend on it directly.
 */
package unnamed;

import kotlin.Unit;

public final class PositiveIndexContinuation extends CoroutineImpl implements BinaryAction {
    public PositiveIndexContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }

    public int count;

    @Override
    public final Object apply(Object value, Object continuation) {
        // A value that is not a Number fails the cast; fractional numbers are truncated by
        // intValue.
        int intValue = ((Number) value).intValue();
        return ((PositiveIndexContinuation) create((Continuation) continuation, intValue)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        PositiveIndexContinuation continuation = new PositiveIndexContinuation(2, completion);
        // Each call gets its own instance, so count is never shared between invocations.
        continuation.count = ((Number) value).intValue();
        return continuation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result carries a failure; otherwise execution continues.
        UtilityFunctions.throwCause(result);
        // Returns a Boolean right away and never the suspension marker; for example, 3 gives true
        // while 0 and -2 give false.
        return count > 0;
    }
}
