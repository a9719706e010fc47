package unnamed;

import kotlin.Unit;

/**
 * A click on the identity. Kind 2 (the identity row) runs the click for its action. The other kind renews the
 * identity: it clears the error and the banner, stops a pairing in progress, then runs onRenewIdentityClick.
 */
public final class IdentityClickHandler implements Action {
    public final byte kind;
    public Action onRenewIdentityClick;
    public IdentityData identityData;
    public Action clearError;
    public PairingController pairing;
    public NotificationBanner banner;
    public PersonAction action;
    public Action onPersonClick;
    public Action onCanClick;
    public Action onPairingClick;
    public Action onNfcClick;

    public IdentityClickHandler(byte kind) {
        this.kind = kind;
    }

    public IdentityClickHandler(Action onRenewIdentityClick, IdentityData identityData, Action clearError,
            PairingController pairing, NotificationBanner banner) {
        this.kind = 0;
        this.onRenewIdentityClick = onRenewIdentityClick;
        this.identityData = identityData;
        this.clearError = clearError;
        this.pairing = pairing;
        this.banner = banner;
    }

    @Override
    public Object invoke() {
        if (kind == 2) {
            Action click;
            switch (action) {
                case OPEN_PERSON:
                    click = onPersonClick;
                    break;
                case REQUEST_USB_CAN:
                    click = onCanClick;
                    break;
                case OPEN_PAIRING:
                    click = onPairingClick;
                    break;
                case ASK_NFC_READ:
                    click = onNfcClick;
                    break;
                default:
                    click = null;
                    break;
            }
            if (click != null) {
                click.invoke();
            }
            return Unit.INSTANCE;
        }
        if (clearError != null) {
            clearError.invoke();
        }
        if (banner != null) {
            banner.dismiss();
        }
        if (pairing != null) {
            pairing.cancel();
        }
        if (onRenewIdentityClick != null) {
            onRenewIdentityClick.invoke();
        }
        return Unit.INSTANCE;
    }
}
