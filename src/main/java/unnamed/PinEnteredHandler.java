/*
 * A PIN from the PIN dialog goes to exactly one receiver. That is the action waiting in
 * pendingPinAction when there is one, which gets the PIN alone, or else onPinValidated, which gets
 * the PIN and the remember flag. Both MutableState fields are shared with the dialog, and apply
 * always hides the dialog and empties the pending slot before passing the PIN on.
 */
package unnamed;

import kotlin.Unit;

/**
 * A PIN entered in the dialog: the PIN action waiting for it gets it, else onPinValidated; the dialog closes.
 */
public final class PinEnteredHandler implements BinaryAction {
    public final ReaderState readerState;
    public final BinaryAction onPinValidated;
    public final BinaryAction faceCheckContent;
    public final MutableState pendingPinAction;
    public final MutableState dialogVisible;

    public PinEnteredHandler(ReaderState readerState, BinaryAction onPinValidated, BinaryAction faceCheckContent,
            MutableState pendingPinAction, MutableState dialogVisible) {
        this.readerState = readerState;
        this.onPinValidated = onPinValidated;
        this.faceCheckContent = faceCheckContent;
        this.pendingPinAction = pendingPinAction;
        this.dialogVisible = dialogVisible;
    }

    @Override
    public Object apply(Object pin, Object remember) {
        // Read before the slot is emptied below, since it would be null afterwards.
        Transformer pending = (Transformer) pendingPinAction.getValue();
        dialogVisible.setValue(Boolean.FALSE);
        // Emptied before the action runs, so an action that queues a new pending action keeps it.
        pendingPinAction.setValue(null);
        if (pending != null) {
            pending.apply(pin);
        } else if (onPinValidated != null) {
            // With neither a pending action nor onPinValidated, the PIN is dropped and only the
            // dialog closes.
            onPinValidated.apply(pin, remember);
        }
        return Unit.INSTANCE;
    }
}
