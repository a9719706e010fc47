/*
 * An effect body whose outcome depends only on the current reader status and the pending PIN
 * action. It reads the status once and lets a card that needs activation resume the waiting action
 * through CardActivationCoroutine. If an action is still pending after that, a ready or
 * activation-needing card opens the PIN dialog, while a reader that is off or missing clears the
 * action, the dialog and the person. Any other status leaves every state unchanged.
 */
package unnamed;

import kotlin.Unit;

/**
 * Follows the contactless card for a PIN action that waits: a card that needs activation hands it the number
 * kept from the read (CardActivationCoroutine); else a ready card opens the PIN dialog; a card that is
 * gone (reader off or missing) drops the action and the person read from it.
 */
public final class PersonLoadEffect implements BinaryAction {
    public final ContactlessState contactlessState;
    public final Transformer clearPerson;
    public final MutableState pendingPinAction;
    public final MutableState pinDialogVisible;

    public PersonLoadEffect(ContactlessState contactlessState, Transformer clearPerson, MutableState pendingPinAction,
            MutableState pinDialogVisible, Object completion) {
        this.contactlessState = contactlessState;
        this.clearPerson = clearPerson;
        this.pendingPinAction = pendingPinAction;
        this.pinDialogVisible = pinDialogVisible;
    }

    @Override
    public Object apply(Object coroutineScope, Object continuation) {
        if (pendingPinAction.getValue() == null) {
            return Unit.INSTANCE;
        }
        // Read once, so the activation step and the dialog choice below act on the same status.
        ReaderEvent status = contactlessState.status;
        if (status == ReaderEvent.ACTIVATION_REQUIRED) {
            // A card that needs activation kept its number when read: the waiting action runs with it, no dialog.
            Transformer sink = event -> ((Transformer) ((CardEvent) event).payload).apply(PinCache.activePin);
            new CardActivationCoroutine(new NfcReaderState(status), sink, pendingPinAction, pinDialogVisible, null)
                    .invokeSuspend(Unit.INSTANCE);
        }
        // Checked again because the activation step was handed pendingPinAction; if it is empty
        // now, no dialog opens.
        if (pendingPinAction.getValue() == null) {
            return Unit.INSTANCE;
        }
        // An activation-needing card whose action is still pending falls through to the dialog as
        // well.
        if (status == ReaderEvent.CARD_READY || status == ReaderEvent.ACTIVATION_REQUIRED) {
            pinDialogVisible.setValue(Boolean.TRUE);
        } else if (status == ReaderEvent.TURNED_OFF || status == ReaderEvent.NOT_AVAILABLE) {
            pendingPinAction.setValue(null);
            pinDialogVisible.setValue(Boolean.FALSE);
            // clearPerson may be null; without it only the action and the dialog flag are reset.
            if (clearPerson != null) {
                clearPerson.apply(null);
            }
        }
        return Unit.INSTANCE;
    }
}
