/*
 * Adapts an Action into an ActionCallback: invoke runs the wrapped action and returns its result
 * unchanged.
 */
package unnamed;

/**
 * An action callback running action.
 */
public final class ActionCallbackImpl implements ActionCallback {
    public final Action action;

    public ActionCallbackImpl(Action action) {
        this.action = action;
    }

    @Override
    public Object invoke() {
        return this.action.invoke();
    }
}
