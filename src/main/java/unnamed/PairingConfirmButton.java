/*
 * Draws an OK text button tagged pairingConfirm. Its click hides the dialog by setting
 * dialogVisible to false and then runs onPairingCompleted.
 */
package unnamed;

import kotlin.Unit;

/** The pairing dialog's OK: closes the dialog and completes the pairing. */
public final class PairingConfirmButton implements BinaryAction {
    public final byte kind;
    public Action onPairingCompleted;
    public MutableState dialogVisible;

    public PairingConfirmButton(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object changed) {
        // dialogVisible and onPairingCompleted must be assigned before any click, because the
        // handler dereferences both. The dialog is hidden before the completion action runs.
        ScreenParts.textButton(R.string.button_ok, "pairingConfirm", true, () -> {
            dialogVisible.setValue(Boolean.FALSE);
            onPairingCompleted.invoke();
            return Unit.INSTANCE;
        }, (Scope) composer);
        return Unit.INSTANCE;
    }
}
