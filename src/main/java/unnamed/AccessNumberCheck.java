/*
 * Coroutine body of a screen effect keyed on enabled. apply builds a fresh copy through create and
 * runs it. invokeSuspend sets state.statusState to StateCapture.formState(state) when enabled, or
 * to PinInputState.INSTANCE otherwise. It never suspends, so each run finishes in one step.
 */
package unnamed;

import kotlin.Unit;

/**
 * The PIN screen's effect, run again whenever enabled changes: while enabled the screen shows the
 * PIN form (with the account list when accounts are saved), else it asks to go on first.
 */
public final class AccessNumberCheck extends CoroutineImpl implements BinaryAction {
    public final byte kind;
    public final boolean enabled;
    public final PinScreenState state;

    public AccessNumberCheck(boolean enabled, PinScreenState state, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.enabled = enabled;
        this.state = state;
    }

    @Override
    public Object apply(Object scope, Object continuation) {
        return ((AccessNumberCheck) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new AccessNumberCheck(enabled, state, completion, kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows a failure handed in as the resume value before any state is touched.
        UtilityFunctions.throwCause(result);
        state.statusState.setValue(enabled ? StateCapture.formState(state) : PinInputState.INSTANCE);
        return Unit.INSTANCE;
    }
}
