/*
 * Dismiss handler: it runs onExit only while checking is false, so the dialog stays open during a
 * check.
 */
package unnamed;

import kotlin.Unit;

/** The access-number dialog's dismiss: refused while the number is being checked. */
public final class AccessNumberDismissAction implements Action {
    public final byte kind;
    public boolean checking;
    public Action onExit;

    public AccessNumberDismissAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (!checking) {
            onExit.invoke();
        }
        return Unit.INSTANCE;
    }
}
