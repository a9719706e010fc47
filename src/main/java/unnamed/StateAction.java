/*
 * A click action that writes one value into a state, chosen by kind, and always returns Unit.
 */
package unnamed;

import kotlin.Unit;

/**
 * A click on the card reader screens that writes one state; kind picks the write: 20 verify tab, 21 sign tab,
 * 22 card management tab, 23 shows the access-number dialog again, 24 to 26 back to the home tab, 27 dismisses
 * the access-number dialog.
 */
public final class StateAction implements Action {
    public final MutableState state;
    public final byte kind;

    public StateAction(MutableState state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Kinds 20 to 22 pick a screen, 23 writes false and 27 writes true; any other kind, 24 to
        // 26 among them, writes HOME. The state must match the kind, since 23 and 27 write Boolean
        // values and the rest write HomeScreen values.
        switch (kind) {
            case 20:
                state.setValue(HomeScreen.VERIFY);
                break;
            case 21:
                state.setValue(HomeScreen.SIGN);
                break;
            case 22:
                state.setValue(HomeScreen.CARD_MANAGEMENT);
                break;
            case 23:
                state.setValue(Boolean.FALSE);
                break;
            case 27:
                state.setValue(Boolean.TRUE);
                break;
            default:
                state.setValue(HomeScreen.HOME);
                break;
        }
        return Unit.INSTANCE;
    }
}
