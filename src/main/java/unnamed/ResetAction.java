/*
 * Keyboard action callback that ignores its scope argument, runs action and returns Unit.
 */
package unnamed;

import kotlin.Unit;

/** Kind 0: a text field's keyboard action that runs action. */
public final class ResetAction implements Transformer {
    public final byte kind;
    public Action action;

    public ResetAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object keyboardScope) {
        action.invoke();
        return Unit.INSTANCE;
    }
}
