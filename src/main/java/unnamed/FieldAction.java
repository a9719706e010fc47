/*
 * Gates the PIN form's send action; invoke always returns Unit, whether or not the wrapped action
 * ran.
 */
package unnamed;

/** The keyboard action of the last PIN field: runs action when the form may be sent (enabled and not loading). */
public final class FieldAction implements Action {
    public final byte kind;
    public boolean enabled;
    public boolean loading;
    public Action action;

    public FieldAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // A press while loading is dropped, so one send cannot start twice.
        if (enabled && !loading) {
            action.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
