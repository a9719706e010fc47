/*
 * Draws an always-enabled cancel button tagged dialogDismiss whose click runs onDismiss.
 */
package unnamed;

import kotlin.Unit;

/** A dialog's cancel button. */
public final class DialogDismissButton implements BinaryAction {
    public final byte kind;
    /**
     * Must be set before composing, because it is passed straight to the button as its click.
     */
    public Action onDismiss;

    public DialogDismissButton(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object changed) {
        ScreenParts.textButton(R.string.button_cancel, "dialogDismiss", true, onDismiss, (Scope) composer);
        return Unit.INSTANCE;
    }
}
