/*
 * Draws one dialog text button when composed, taking its label, test tag and enabled state from
 * kind and flag, and passes action to it as the click.
 */
package unnamed;

import kotlin.Unit;

/** A dialog button: kind 2 confirms (OK) while flag says it may; kind 1 cancels unless flag says a check runs. */
public final class DialogButton implements BinaryAction {
    public final byte kind;
    public Action action;
    public boolean flag;

    public DialogButton(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object changed) {
        Scope scope = (Scope) composer;
        if (kind == 2) {
            ScreenParts.textButton(R.string.button_ok, "dialogConfirm", flag, action, scope);
        } else {
            // Every kind other than 2 draws the cancel button, which is enabled only while flag is
            // false.
            ScreenParts.textButton(R.string.button_cancel, "dialogDismiss", !flag, action, scope);
        }
        return Unit.INSTANCE;
    }
}
