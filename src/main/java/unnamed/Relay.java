/*
 * An indirection whose target action can be swapped before each invoke.
 */
package unnamed;

/** Forwards to the action set last. */
public final class Relay implements Action {
    public Action action;

    @Override
    public Object invoke() {
        return action.invoke();
    }
}
