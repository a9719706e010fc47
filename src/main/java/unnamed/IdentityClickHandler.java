/*
 * Routes a click on the identity row to the callback that matches action. Each of the four
 * PersonAction cases picks one stored callback, and a null callback makes the click do nothing.
 */
package unnamed;

import kotlin.Unit;

/**
 * A click on the identity row (kind 2): runs the click for its action, when that click is given. The identity's
 * other handler, the sign-out, is SignOutTask.
 */
public final class IdentityClickHandler implements Action {
    public final byte kind;
    public PersonAction action;
    public Action onPersonClick;
    public Action onCanClick;
    public Action onPairingClick;
    public Action onNfcClick;

    public IdentityClickHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        Action click;
        // action must be set before invoke, because a switch on a null enum throws
        // NullPointerException.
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
                // Any other action value selects no callback, so the click has no effect.
                click = null;
                break;
        }
        if (click != null) {
            click.invoke();
        }
        // The result is always Unit, whether or not a callback ran.
        return Unit.INSTANCE;
    }
}
