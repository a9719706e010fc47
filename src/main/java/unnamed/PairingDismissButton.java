/*
 * Draws a Cancel text button tagged pairingDismiss whose click sets dialogVisible to false;
 * dialogVisible must be assigned before any click.
 */
package unnamed;

import kotlin.Unit;

/** The pairing dialog's cancel: closes the dialog. */
public final class PairingDismissButton implements BinaryAction {
    public final byte kind;
    public MutableState dialogVisible;

    public PairingDismissButton(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object changed) {
        ScreenParts.textButton(R.string.button_cancel, "pairingDismiss", true, () -> {
            dialogVisible.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
        }, (Scope) composer);
        return Unit.INSTANCE;
    }
}
