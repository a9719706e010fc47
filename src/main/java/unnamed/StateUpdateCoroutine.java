/*
 * A two-argument coroutine body that updates the scope's target with a fixed key. apply makes a
 * fresh instance bound to the given scope and runs its body right away with Unit. The body then
 * calls update on the scope's target with the target's current state, the key and 1.
 */
package unnamed;

import kotlin.Unit;

public final class StateUpdateCoroutine extends CoroutineImpl implements BinaryAction
{
    public Object scope;
    public final long key;

    public StateUpdateCoroutine(final long key, final Continuation continuation) {
        super(2, continuation);
        this.key = key;
    }

    @Override
    public final Object apply(final Object scopeArg, final Object continuationArg) {
        final UpdateScope updateScope = (UpdateScope) scopeArg;
        // A new instance is created for each call, so the scope stored on it belongs to this run
        // alone and the template instance is left untouched.
        final StateUpdateCoroutine coroutine = (StateUpdateCoroutine) this.create((Continuation) continuationArg, updateScope);
        final Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(final Continuation continuation, final Object scope) {
        // Only the key is carried over; the scope is set separately for each instance.
        final StateUpdateCoroutine stateUpdateCoroutine = new StateUpdateCoroutine(this.key, continuation);
        stateUpdateCoroutine.scope = scope;
        return stateUpdateCoroutine;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The incoming result is handed to throwCause before any work is done.
        UtilityFunctions.throwCause(result);
        final StateTarget target = ((UpdateScope) this.scope).target;
        target.update(target.state, this.key, 1);
        return Unit.INSTANCE;
    }
}
