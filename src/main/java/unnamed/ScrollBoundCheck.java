/*
 * Reads the state on every call, so when wrapped in a derived state it updates as position or
 * maxValue change; while maxValue is Integer.MAX_VALUE, forward holds for any smaller position.
 */
package unnamed;

/** Whether a scroll state can move on: kind 0 backward (past 0), kind 1 forward (below its max). */
public final class ScrollBoundCheck implements Action {
    public final byte kind;
    public ScrollState state;

    public ScrollBoundCheck(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            return state.position.get() > 0;
        }
        return state.position.get() < state.maxValue.get();
    }
}
