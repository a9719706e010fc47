/*
 * Restart block for CardReaderScreens.IdentityRow. It keeps the row's name, action, data and seven
 * callbacks. apply calls the row again with them and the composer it receives, passing
 * updateChangedFlags(1) in place of its own changed argument.
 */
package unnamed;

import kotlin.Unit;

/** Calls IdentityRow again with the arguments of the call it restarts. */
public final class IdentityRowRestart implements BinaryAction {
    public String identityName;
    public PersonAction action;
    public MetadataRepo identityData;
    public Action onForget;
    public Action onPersonClick;
    public Action onPairingClick;
    public Action onNfcClick;
    public Action onForgetClick;
    public Action onCanClick;

    @Override
    public Object apply(Object composer, Object changed) {
        CardReaderScreens.IdentityRow(identityName, action, identityData, onForget, onPersonClick, onPairingClick,
                onNfcClick, onForgetClick, onCanClick, (Scope) composer, OffsetPacker.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
