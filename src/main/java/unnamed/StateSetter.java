/*
 * Closure that writes one MutableState: apply stores whatever argument it gets, invoke stores a
 * constant chosen by kind.
 */
package unnamed;

import kotlin.Unit;

/**
 * Writes one state. As a Transformer it stores its argument. As an Action, kind picks the write: 0 and 1 hide
 * (false), 2 opens the pairing tab, 6 the diagnostics tab.
 */
public final class StateSetter implements Action, Transformer {
    public final byte kind;
    public MutableState state;

    /**
     * Leaves state null, so invoke or apply throws NullPointerException until state is assigned.
     */
    public StateSetter(byte kind) {
        this.kind = kind;
    }

    public StateSetter(MutableState state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke() {
        // Kind 2 writes HomeScreen.PAIRING and kind 6 HomeScreen.DIAGNOSTICS; every other kind,
        // not only 0 and 1, writes Boolean.FALSE.
        switch (kind) {
            case 2:
                state.setValue(HomeScreen.PAIRING);
                break;
            case 6:
                state.setValue(HomeScreen.DIAGNOSTICS);
                break;
            default:
                state.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object apply(Object value) {
        state.setValue(value);
        return Unit.INSTANCE;
    }
}
