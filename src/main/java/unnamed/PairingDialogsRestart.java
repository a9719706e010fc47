/*
 * Holds the arguments of a ShowPairingDialogs call and calls it again with them when apply runs.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;

/** Calls ShowPairingDialogs again with the arguments of the call it restarts. */
public final class PairingDialogsRestart implements BinaryAction {
    public String uid;
    public boolean isOnline;
    public boolean isConnected;
    public boolean showPairingSetupAlert;
    public Action onPairingCompleted;
    public Action onPairedTapped;
    public BinaryAction loadIdentityImage;
    public Action onIdentityImageTapped;
    public MetadataRepo identityData;
    public List ppids;
    public Transformer setPPIDs;
    public Action identityImageClicked;

    @Override
    public Object apply(Object composer, Object changed) {
        // No changed flags are stored: the flags passed on are always updateChangedFlags(1),
        // whatever apply receives. The composer is cast to Scope.
        CardReaderScreens.ShowPairingDialogs(uid, isOnline, isConnected, showPairingSetupAlert, onPairingCompleted,
                onPairedTapped, loadIdentityImage, onIdentityImageTapped, identityData, ppids, setPPIDs,
                identityImageClicked, (Scope) composer, OffsetPacker.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
