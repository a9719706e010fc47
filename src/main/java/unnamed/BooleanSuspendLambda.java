/*
 * A two-argument suspend lambda over a Boolean: apply builds a fresh instance through create that
 * carries the Boolean in flag, then runs invokeSuspend on it. The body hands the resume value to
 * UtilityFunctions.throwCause, calls the stored action with null and returns flag. Both mode
 * values lead through the same steps in every method, so mode only decides which value the copy
 * made by create carries.
 */
package unnamed;

import kotlin.Unit;

public final class BooleanSuspendLambda extends CoroutineImpl implements BinaryAction {
    /**
     * Filled only by create from the Boolean argument; a directly constructed instance keeps false
     * until then.
     */
    public boolean flag;
    public final byte mode;
    public final DeferredAction onClick;

    public BooleanSuspendLambda(DeferredAction deferredAction, Continuation continuation, byte mode) {
        // Arity 2 matches apply, which takes the Boolean and the continuation.
        super(2, continuation);
        this.mode = mode;
        this.onClick = deferredAction;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Boolean bl = (Boolean) obj;
        Continuation continuation = (Continuation) obj2;
        switch (mode) {
            case 0:
                return ((BooleanSuspendLambda) create(continuation, bl)).invokeSuspend(unit);
            default:
                return ((BooleanSuspendLambda) create(continuation, bl)).invokeSuspend(unit);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.mode) {
            case 0: {
                BooleanSuspendLambda booleanSuspendLambda = new BooleanSuspendLambda(this.onClick, continuation, (byte) 0);
                // Unboxing throws NullPointerException if the argument is null.
                booleanSuspendLambda.flag = (Boolean) obj;
                return booleanSuspendLambda;
            }
            default: {
                BooleanSuspendLambda booleanSuspendLambda = new BooleanSuspendLambda(this.onClick, continuation, (byte) 1);
                booleanSuspendLambda.flag = (Boolean) obj;
                return booleanSuspendLambda;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ActionTarget onClick = this.onClick;
        boolean flag = this.flag;
        switch (this.mode) {
            case 0: {
                CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
                UtilityFunctions.throwCause(obj);
                onClick.accept(null);
                return flag;
            }
            default: {
                CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
                UtilityFunctions.throwCause(obj);
                onClick.accept(null);
                return flag;
            }
        }
    }
}
