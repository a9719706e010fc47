/*
 * Serves two roles, chosen by kind. Kind 6 recomposes ReaderCanDialog from the stored status,
 * onDismiss and onSubmit. The three-argument constructor sets kind 0 and makes apply route each
 * call to one of two actions by the reader's state.
 */
package unnamed;

import kotlin.Unit;

/**
 * Kind 6 restarts ReaderCanDialog with its arguments. The other kind is the main screen's reader action: with
 * a ready card in the reader it hands its arguments to onPinValidated, else to faceCheckContent.
 */
public final class ScreenCallbacks implements BinaryAction {
    public final byte kind;
    public ReaderStatus status;
    public Action onDismiss;
    public Transformer onSubmit;
    public ReaderState readerState;
    public BinaryAction onPinValidated;
    public BinaryAction faceCheckContent;

    public ScreenCallbacks(byte kind) {
        this.kind = kind;
    }

    /**
     * Fixes kind at 0, so apply always takes the routing branch; status, onDismiss and onSubmit
     * stay null.
     */
    public ScreenCallbacks(ReaderState readerState, BinaryAction onPinValidated, BinaryAction faceCheckContent) {
        this.kind = 0;
        this.readerState = readerState;
        this.onPinValidated = onPinValidated;
        this.faceCheckContent = faceCheckContent;
    }

    @Override
    public Object apply(Object first, Object second) {
        if (kind == 6) {
            CardReaderScreens.ReaderCanDialog(status, onDismiss, onSubmit, (Scope) first, OffsetPacker.updateChangedFlags(1));
            return Unit.INSTANCE;
        }
        // Both checks must hold: a READY reader with no card present, or a present card on a
        // reader that is not READY, goes to faceCheckContent.
        BinaryAction target = readerState.status == ReaderStatus.READY && readerState.presence == CardPresence.PRESENT
                ? onPinValidated : faceCheckContent;
        // A null target yields the unit value instead of throwing, so either action may be left
        // unset.
        return target == null ? Unit.INSTANCE : target.apply(first, second);
    }
}
