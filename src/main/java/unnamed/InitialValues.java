/*
 * Factory action for the card reader screens' initial values, chosen by kind. Kinds 3 and 4 create
 * fresh mutable states, kind 5 returns the identity icon, and any other kind throws.
 */
package unnamed;

/** Makes the card reader screens' initial values; kind picks which. */
public final class InitialValues implements Action {
    public final byte kind;

    public InitialValues(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 3:
                // Whether the access-number dialog was dismissed.
                return StateFactories.mutableStateOf(Boolean.FALSE);
            case 4:
                // The current tab.
                return StateFactories.mutableStateOf(HomeScreen.HOME);
            case 5:
                return AppIcons.identityIcon();
            // Unknown kinds fail at once, with the kind in the message.
            default:
                throw new IllegalStateException("No initial value of kind " + kind);
        }
    }
}
