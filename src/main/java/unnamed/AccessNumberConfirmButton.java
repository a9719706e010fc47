/*
 * Draws the dialog's OK text button, tagged readerCanConfirm. It is enabled only when numberValid
 * is true and checking is false, and a click runs onConfirm.
 */
package unnamed;

import kotlin.Unit;

/** The access-number dialog's OK: enabled for a valid number while no check runs. */
public final class AccessNumberConfirmButton implements BinaryAction {
    public final byte kind;
    public Action onConfirm;
    public boolean numberValid;
    public boolean checking;

    public AccessNumberConfirmButton(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object changed) {
        ScreenParts.textButton(R.string.button_ok, "readerCanConfirm", numberValid && !checking, onConfirm, (Scope) composer);
        return Unit.INSTANCE;
    }
}
