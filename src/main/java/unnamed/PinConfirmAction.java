/*
 * Decides on pinValid alone and never checks the entered text itself.
 */
package unnamed;

import kotlin.Unit;

/**
 * The PIN dialog's confirm: a valid PIN is handed on with showProgress, and the error is cleared; an invalid
 * one is kept as the error.
 */
public final class PinConfirmAction implements Action {
    public boolean pinValid;
    public PinFieldState pin;
    public boolean showPinDialog;
    public boolean showProgress;
    public PinFieldState pinError;
    public BinaryAction onExitReaderClick;
    public Action onWebExitInstruction;

    @Override
    public Object invoke() {
        if (!pinValid) {
            // The entered text becomes the error text, and PinDialogContent shows its error line
            // whenever that text is non-empty, so an empty invalid entry shows no error.
            pinError.setText(pin.snapshot().text);
            return Unit.INSTANCE;
        }
        pinError.setText("");
        // The PIN is passed on as the String text of the field's current snapshot.
        onExitReaderClick.apply(pin.snapshot().text.toString(), showProgress);
        return Unit.INSTANCE;
    }
}
