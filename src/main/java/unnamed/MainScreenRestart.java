/*
 * Works as a restart lambda that calls MainScreen again with every argument captured from the
 * original call. It also carries that call's three change-flag words. Each word is passed through
 * updateChangedFlags before the new call, and the first word additionally gets bit 1 ORed in.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;

/** Calls MainScreen again with the arguments and change words of the call it restarts. */
public final class MainScreenRestart implements BinaryAction {
    public boolean showIdentity;
    public boolean hasIdentity;
    public String identityName;
    public boolean isOnline;
    public boolean readerConnected;
    public boolean activationRequired;
    public String activationTitle;
    public boolean bothActivationRequired;
    public List readerEntries;
    public Transformer onPersonSelected;
    public Action onIdentityClick;
    public Action onIdentityRowClick;
    public Action onOpenPairing;
    public Action onOpenSettings;
    public ButtonAction primaryAction;
    public MetadataRepo identityData;
    public ReaderEvent contactlessStatus;
    public boolean cardDetected;
    public BinaryAction faceCheckContent;
    public BinaryAction onReaderAction;
    public DocumentAction onSignClick;
    public Action onScanClick;
    public Action onShowVerify;
    public Action onShowSign;
    public Action onShowCards;
    public Action onEnterAccessNumber;
    public int changedBits;
    public int changedBitsMid;
    public int changedBitsTail;

    @Override
    public Object apply(Object composer, Object changed) {
        // The argument order must match MainScreen's parameters exactly. Many parameters share the
        // Action type, so a swap would still compile but wire the wrong callback. Only the first
        // change word is ORed with 1; the middle and tail words are passed through
        // updateChangedFlags as they are.
        CardReaderScreens.MainScreen(showIdentity, hasIdentity, identityName, isOnline, readerConnected, activationRequired,
                activationTitle, bothActivationRequired, readerEntries, onPersonSelected, onIdentityClick,
                onIdentityRowClick, onOpenPairing, onOpenSettings, primaryAction, identityData, contactlessStatus,
                cardDetected, faceCheckContent, onReaderAction, onSignClick, onScanClick, onShowVerify, onShowSign,
                onShowCards, onEnterAccessNumber, (Scope) composer, OffsetPacker.updateChangedFlags(changedBits | 1),
                OffsetPacker.updateChangedFlags(changedBitsMid), OffsetPacker.updateChangedFlags(changedBitsTail));
        return Unit.INSTANCE;
    }
}
