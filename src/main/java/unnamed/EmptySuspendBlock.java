/*
 * Runs a suspend block that does no work, in one of three forms chosen by variant. invoke casts
 * its three arguments to the form's types and ignores their values. It then creates a fresh
 * instance of the same variant bound to the given continuation and runs that instance's
 * invokeSuspend at once with Unit. invokeSuspend only passes the value it receives to
 * UtilityFunctions.throwCause and returns Unit, so no form ever suspends.
 */
package unnamed;

import kotlin.Unit;

public final class EmptySuspendBlock extends CoroutineImpl implements ComposableFunction {
    public final byte variant;

    public EmptySuspendBlock(int i, Continuation continuation, byte b) {
        super(i, continuation);
        this.variant = b;
    }

    @Override // unnamed.ComposableFunction
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                CoroutineScope scope = (CoroutineScope) obj;
                // The casts still run, so an argument of the wrong type fails with
                // ClassCastException even though its value is unused.
                long packed = ((PackedVector) obj2).packed;
                Continuation continuation = (Continuation) obj3;
                // A new instance is made on each call instead of running this one, with arity 3
                // for the three-argument invoke.
                new EmptySuspendBlock(3, continuation, (byte) 0).invokeSuspend(unit);
                return unit;
            }
            case 1: {
                CoroutineScope scope = (CoroutineScope) obj;
                ((Number) obj2).floatValue();
                Continuation continuation = (Continuation) obj3;
                new EmptySuspendBlock(3, continuation, (byte) 1).invokeSuspend(unit);
                return unit;
            }
            default: {
                PointerTracker tracker = (PointerTracker) obj;
                long packed = ((PackedVector) obj2).packed;
                Continuation continuation = (Continuation) obj3;
                new EmptySuspendBlock(3, continuation, (byte) 2).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                UtilityFunctions.throwCause(obj);
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                UtilityFunctions.throwCause(obj);
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                UtilityFunctions.throwCause(obj);
                return Unit.INSTANCE;
            }
        }
    }
}
