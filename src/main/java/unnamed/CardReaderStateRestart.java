/*
 * Captures every argument of one ShowCardReaderState call together with that call's change word,
 * so the composer can rerun the same call later through apply. The constructor only stores the
 * values, and apply passes them back in the same order with the composer supplied at rerun time.
 * The fields must stay aligned with the call's parameter order: swapping two arguments of the same
 * type, such as onOpenCanClick and onCancelCanClick, would still compile but would send clicks to
 * the wrong handler.
 */
package unnamed;

import kotlin.Unit;

/** Calls ShowCardReaderState again with the arguments and change word of the call it restarts. */
public final class CardReaderStateRestart implements BinaryAction {
    public final ReaderState readerState;
    public final Action onExit;
    public final Transformer onPinEntered;
    public final BinaryAction onPinValidated;
    public final ButtonAction onCardReadyForUse;
    public final SignCallback onOpenCanClick;
    public final SignCallback onCancelCanClick;
    public final CardCallback onReadClick;
    public final CardCallback onReadWithoutPinClick;
    public final DocumentAction onSignClick;
    public final boolean isOnline;
    public final ContactlessState contactlessState;
    public final Action onSupportClick;
    public final BinaryAction faceCheckContent;
    public final Action onRenewIdentityClick;
    public final ButtonAction onTopUpClick;
    public final ActivationHandler onActivateNfc;
    public final Action onCreateHolderClick;
    public final MetadataRepo identityData;
    public final PairingSession pairing;
    public final AppSettings settings;
    public final CredentialStore banner;
    public final Action clearError;
    public final Transformer clearPerson;
    /**
     * This is the change word of the original call; the changed argument handed to apply is never
     * read.
     */
    public final int changedBits;

    public CardReaderStateRestart(ReaderState readerState, Action onExit, Transformer onPinEntered,
            BinaryAction onPinValidated, ButtonAction onCardReadyForUse, SignCallback onOpenCanClick,
            SignCallback onCancelCanClick, CardCallback onReadClick, CardCallback onReadWithoutPinClick,
            DocumentAction onSignClick, boolean isOnline, ContactlessState contactlessState, Action onSupportClick,
            BinaryAction faceCheckContent, Action onRenewIdentityClick, ButtonAction onTopUpClick,
            ActivationHandler onActivateNfc, Action onCreateHolderClick, MetadataRepo identityData,
            PairingSession pairing, AppSettings settings, CredentialStore banner, Action clearError,
            Transformer clearPerson, int changedBits) {
        this.readerState = readerState;
        this.onExit = onExit;
        this.onPinEntered = onPinEntered;
        this.onPinValidated = onPinValidated;
        this.onCardReadyForUse = onCardReadyForUse;
        this.onOpenCanClick = onOpenCanClick;
        this.onCancelCanClick = onCancelCanClick;
        this.onReadClick = onReadClick;
        this.onReadWithoutPinClick = onReadWithoutPinClick;
        this.onSignClick = onSignClick;
        this.isOnline = isOnline;
        this.contactlessState = contactlessState;
        this.onSupportClick = onSupportClick;
        this.faceCheckContent = faceCheckContent;
        this.onRenewIdentityClick = onRenewIdentityClick;
        this.onTopUpClick = onTopUpClick;
        this.onActivateNfc = onActivateNfc;
        this.onCreateHolderClick = onCreateHolderClick;
        this.identityData = identityData;
        this.pairing = pairing;
        this.settings = settings;
        this.banner = banner;
        this.clearError = clearError;
        this.clearPerson = clearPerson;
        this.changedBits = changedBits;
    }

    /**
     * composer must be a Scope, or the cast below throws ClassCastException.
     */
    @Override
    public Object apply(Object composer, Object changed) {
        // Bit 0 is set on the stored word before updateChangedFlags derives the word passed on;
        // for example a stored 0x30 becomes 0x31.
        CardReaderScreens.ShowCardReaderState(readerState, onExit, onPinEntered, onPinValidated, onCardReadyForUse,
                onOpenCanClick, onCancelCanClick, onReadClick, onReadWithoutPinClick, onSignClick, isOnline,
                contactlessState, onSupportClick, faceCheckContent, onRenewIdentityClick, onTopUpClick, onActivateNfc,
                onCreateHolderClick, identityData, pairing, settings, banner, clearError, clearPerson, (Scope) composer,
                OffsetPacker.updateChangedFlags(changedBits | 1));
        return Unit.INSTANCE;
    }
}
