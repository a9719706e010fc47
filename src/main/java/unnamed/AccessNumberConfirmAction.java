/*
 * Confirm handler for the access-number dialog. It does nothing unless numberValid is set;
 * otherwise it reads the field text, stores it in PinCache.lastPin and through PinCache.storePin,
 * then passes it to onSubmit.
 */
package unnamed;

import kotlin.Unit;

/** The access-number dialog's confirm: a valid number is recorded as the last one and submitted. */
public final class AccessNumberConfirmAction implements Action {
    public final byte kind;
    public boolean numberValid;
    public PinFieldState accessNumber;
    public Transformer onSubmit;

    public AccessNumberConfirmAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (!numberValid) {
            return Unit.INSTANCE;
        }
        String number = accessNumber.snapshot().text.toString();
        // Recorded before submitting, so lastPin already holds this number when the submit handler
        // runs.
        PinCache.lastPin = number;
        PinCache.storePin(number);
        onSubmit.apply(number);
        return Unit.INSTANCE;
    }
}
