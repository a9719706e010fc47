/*
 * Draws the card-reader home area and its dialogs as functions that run against an explicit
 * composer and take change-bit masks. ShowCardReaderState is the hub. It reads a reader state and
 * a contactless state and derives readiness, activation need and the identity to show. It keeps
 * per-screen state in remembered slots, launches effects, then draws one of seven tab screens,
 * handing the home tab to MainScreen. Over the tab it may draw ReaderCanDialog and PinDialog,
 * whose visibility lives in remembered mutable state shared with effects and handlers. Every
 * function brackets its work in a restart group and, on the way out, stores a restart object
 * holding its arguments so the function can be called again.
 */
package unnamed;

import kotlin.Unit;

import android.content.Context;

import java.lang.invoke.VarHandle;
import java.util.List;

/**
 * Holds only static members: three shared constants and the screen functions. Each function takes
 * the composer and one or more change masks as its trailing parameters.
 */
public abstract class CardReaderScreens
{
    public static final ReaderFlow defaultReaderFlow;
    public static final FlagHolder readerFlagOff;
    public static final FlagHolder readerFlagOn;

    /**
     * The three shared instances are built once, when the class is initialised, before any screen
     * function runs.
     */
    static
    {
        readerFlagOn = new FlagHolder((byte) 1);
        readerFlagOff = new FlagHolder((byte) 2);
        defaultReaderFlow = new ReaderFlow(new InitialValues((byte) 5));
    }

    /**
     * Lays out the home tab in a scaffold with a top bar and a content lambda. The three trailing
     * ints carry the caller's knowledge of each parameter, three bits per parameter starting at
     * bit 1. The first int covers showIdentity through onPersonSelected, the second
     * onIdentityClick through onReaderAction, and the third onSignClick onward. Bit 0 of the first
     * int is passed to shouldExecute on its own.
     */
    public static final void MainScreen(boolean showIdentity, boolean hasIdentity, String identityName,
            boolean isOnline, boolean readerConnected, boolean activationRequired, String activationTitle,
            boolean bothActivationRequired, List readerEntries, Transformer onPersonSelected, Action onIdentityClick,
            Action onIdentityRowClick, Action onOpenPairing, Action onOpenSettings, ButtonAction primaryAction,
            MetadataRepo identityData, ReaderEvent contactlessStatus, boolean cardDetected,
            BinaryAction faceCheckContent, BinaryAction onReaderAction, DocumentAction onSignClick, Action onScanClick,
            Action onShowVerify, Action onShowSign, Action onShowCards, Action onEnterAccessNumber,
            Scope composer, int changedBits, int changedBitsMid, int changedBitsTail) {
        // Opens the restart group that endRestartGroup closes at the end. The constant key
        // identifies this call site, so it must not change or the stored slot data would no longer
        // be matched to this function.
        composer.startRestartGroup(285718642);
        // The flagN locals hold the "unchanged" codes of particular slots; later comparisons reuse
        // them in place of the literals. Each slot uses its lowest bit for "same as before" and
        // the next bit for "different".
        int flag4 = 4;
        int dirtyShow;
        // A slot is compared here only when the caller left it zero. A non-zero slot already
        // states the parameter's status and is copied unchanged. Example: with changedBits 0, the
        // composer compares showIdentity with its stored value and yields 4 if it differs or 2 if
        // it matches.
        if ((changedBits & 6) == 0) {
            dirtyShow = (composer.changedBoolean(showIdentity) ? 4 : 2) | changedBits;
        } else {
            dirtyShow = changedBits;
        }
        int flag16 = 16;
        int dirtyHas = (changedBits & 0x30) == 0 ? dirtyShow | (composer.changedBoolean(hasIdentity) ? 32 : 16)
                : dirtyShow;
        int flag128 = 128;
        int dirtyName = (changedBits & 0x180) == 0 ? dirtyHas | (composer.changed(identityName) ? 256 : 128)
                : dirtyHas;
        int flag1024 = 1024;
        int dirty = (changedBits & 0xc00) == 0 ? dirtyName | (composer.changedBoolean(isOnline) ? 2048 : 1024)
                : dirtyName;
        int flag16384 = 16384;
        if ((changedBits & 0x6000) == 0) {
            dirty |= composer.changedBoolean(readerConnected) ? 16384 : 8192;
        }
        int flag65536 = 65536;
        if ((changedBits & 0x30000) == 0) {
            dirty |= composer.changedBoolean(activationRequired) ? 131072 : 65536;
        }
        int flag524288 = 524288;
        if ((changedBits & 0x180000) == 0) {
            dirty |= composer.changed(activationTitle) ? 1048576 : 524288;
        }
        int flag4194304 = 4194304;
        if ((changedBits & 0xc00000) == 0) {
            dirty |= composer.changedBoolean(bothActivationRequired) ? 8388608 : 4194304;
        }
        int flag33554432 = 33554432;
        if ((changedBits & 0x6000000) == 0) {
            // The extra bit just above this slot (0x8000000) selects identity comparison through
            // changedInstance. Without that bit, equality through changed is used. The same rule
            // applies to primaryAction and identityData in the second mask.
            dirty |= ((changedBits & 0x8000000) == 0 ? composer.changed(readerEntries)
                    : composer.changedInstance(readerEntries)) ? 67108864 : 33554432;
        }
        int flag268435456 = 268435456;
        if ((changedBits & 0x30000000) == 0) {
            dirty |= composer.changedInstance(onPersonSelected) ? 536870912 : 268435456;
        }
        int dirtyMid;
        if ((changedBitsMid & 6) == 0) {
            dirtyMid = changedBitsMid | (composer.changedInstance(onIdentityClick) ? 4 : 2);
        } else {
            dirtyMid = changedBitsMid;
        }
        if ((changedBitsMid & 0x30) == 0) {
            dirtyMid |= composer.changedInstance(onIdentityRowClick) ? 32 : 16;
        }
        if ((changedBitsMid & 0x180) == 0) {
            dirtyMid |= composer.changedInstance(onOpenPairing) ? 256 : 128;
        }
        if ((changedBitsMid & 0xc00) == 0) {
            dirtyMid |= composer.changedInstance(onOpenSettings) ? 2048 : 1024;
        }
        if ((changedBitsMid & 0x6000) == 0) {
            dirtyMid |= ((0x8000 & changedBitsMid) == 0 ? composer.changed(primaryAction)
                    : composer.changedInstance(primaryAction)) ? 16384 : 8192;
        }
        if ((changedBitsMid & 0x30000) == 0) {
            dirtyMid |= ((changedBitsMid & 0x40000) == 0 ? composer.changed(identityData)
                    : composer.changedInstance(identityData)) ? 131072 : 65536;
        }
        if ((changedBitsMid & 0x180000) == 0) {
            // The enum is compared by its ordinal, with null mapped to -1, so a null status is
            // still recorded as a distinct value.
            dirtyMid |= composer.changedInt(contactlessStatus == null ? -1 : contactlessStatus.ordinal()) ? 1048576
                    : flag524288;
        }
        if ((changedBitsMid & 0xc00000) == 0) {
            dirtyMid |= composer.changedBoolean(cardDetected) ? 8388608 : flag4194304;
        }
        if ((changedBitsMid & 0x6000000) == 0) {
            dirtyMid |= composer.changedInstance(faceCheckContent) ? 67108864 : flag33554432;
        }
        if ((changedBitsMid & 0x30000000) == 0) {
            dirtyMid |= composer.changedInstance(onReaderAction) ? 536870912 : flag268435456;
        }
        int dirtyTailPart;
        if ((changedBitsTail & 6) == 0) {
            // The negation swaps the branch values, so the result matches the other slots: a
            // changed onSignClick gives flag4 (4) and an unchanged one gives 2. The value-8 bit of
            // the tail mask selects identity comparison for this parameter.
            dirtyTailPart = changedBitsTail | (!((changedBitsTail & 8) == 0 ? composer.changed(onSignClick)
                    : composer.changedInstance(onSignClick)) ? 2 : flag4);
        } else {
            dirtyTailPart = changedBitsTail;
        }
        if ((changedBitsTail & 0x30) == 0) {
            dirtyTailPart |= composer.changedInstance(onScanClick) ? 32 : flag16;
        }
        if ((changedBitsTail & 0x180) == 0) {
            dirtyTailPart |= composer.changedInstance(onShowVerify) ? 256 : flag128;
        }
        if ((changedBitsTail & 0xc00) == 0) {
            dirtyTailPart |= composer.changedInstance(onShowSign) ? 2048 : flag1024;
        }
        if ((changedBitsTail & 0x6000) == 0) {
            // Negated in the same way as onSignClick: an unchanged onShowCards gives 8192 and a
            // changed one gives flag16384.
            dirtyTailPart |= !composer.changedInstance(onShowCards) ? 8192 : flag16384;
        }
        int dirtyTail = (changedBitsTail & 0x30000) == 0
                ? dirtyTailPart | (composer.changedInstance(onEnterAccessNumber) ? 131072 : flag65536)
                : dirtyTailPart;
        // Each mask keeps bit 0 plus the lowest bit of every three-bit slot. 306783378 is that
        // mask without bit 0, which is the pattern when every slot reads "same" (or the static
        // code 3, which shares that bit). If any slot reads changed or unknown, the comparison
        // differs and the body runs; otherwise skipToGroupEnd reuses the previous output. The tail
        // mask covers only the tail's six slots.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378
                || (dirtyMid & 0x12492493) != 306783378 || (dirtyTail & 0x12493) != 74898)) {
            // rememberedValue reads the next stored slot in call order and returns EMPTY on first
            // composition. Here the semantics block is built once and then handed back unchanged
            // on every later pass.
            Object semantics = composer.rememberedValue();
            if (semantics == ComposerConstants.EMPTY) {
                semantics = new ScreenSemantics((byte) 28);
                composer.updateRememberedValue(semantics);
            }
            Transformer semanticsBlock = (Transformer) semantics;
            // The test tag "mainScreen" is attached outside the semantics modifier, and test
            // lookups depend on that exact string.
            ChainableModifier screenModifier = TestTags.tagged(
                    SemanticsSupport.applySemantics(EmptyModifier.INSTANCE, false, semanticsBlock), "mainScreen");
            MainTopBar topBar = new MainTopBar((byte) 7);
            // The fence orders the object's field writes before the object is handed to
            // composableLambda. Without it, another thread could see the top-bar object before its
            // state is visible.
            VarHandle.storeStoreFence();
            RestartableLambda topBarLambda = ComposeLambdas.composableLambda(2071837261, topBar, composer);
            // The content object receives the screen's inputs as plain fields. It is rebuilt on
            // every run of the body, so the lambda always sees the current arguments.
            MainContent content = new MainContent();
            content.activationRequired = activationRequired;
            content.activationTitle = activationTitle;
            content.bothActivationRequired = bothActivationRequired;
            content.onShowCards = onShowCards;
            content.identityName = identityName;
            content.isOnline = isOnline;
            content.readerConnected = readerConnected;
            content.onIdentityClick = onIdentityClick;
            content.onOpenPairing = onOpenPairing;
            content.onReaderAction = onReaderAction;
            content.onShowSign = onShowSign;
            content.identityData = identityData;
            content.readerEntries = readerEntries;
            content.onPersonSelected = onPersonSelected;
            content.onEnterAccessNumber = onEnterAccessNumber;
            content.onScanClick = onScanClick;
            content.showIdentity = showIdentity;
            content.onShowVerify = onShowVerify;
            content.primaryAction = primaryAction;
            content.contactlessStatus = contactlessStatus;
            content.cardDetected = cardDetected;
            content.hasIdentity = hasIdentity;
            content.faceCheckContent = faceCheckContent;
            content.onIdentityRowClick = onIdentityRowClick;
            content.onOpenSettings = onOpenSettings;
            VarHandle.storeStoreFence();
            // The scaffold takes the tagged modifier, the top-bar lambda and the content lambda.
            // The remaining arguments are left at their neutral values, and the two trailing ints
            // are the scaffold's own change and default masks.
            ScaffoldLayout.scaffold(screenModifier, null, topBarLambda, null, null, 0, 0L, 0L, null,
                    ComposeLambdas.composableLambda(-1043178813, content, composer), composer, 805306752, 506);
        } else {
            composer.skipToGroupEnd();
        }
        // When a scope comes back, the restart object captures every argument and the three masks.
        // A later recomposition of this function alone can then call it again with the same
        // inputs.
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            MainScreenRestart restart = new MainScreenRestart();
            restart.showIdentity = showIdentity;
            restart.hasIdentity = hasIdentity;
            restart.identityName = identityName;
            restart.isOnline = isOnline;
            restart.readerConnected = readerConnected;
            restart.activationRequired = activationRequired;
            restart.activationTitle = activationTitle;
            restart.bothActivationRequired = bothActivationRequired;
            restart.readerEntries = readerEntries;
            restart.onPersonSelected = onPersonSelected;
            restart.onIdentityClick = onIdentityClick;
            restart.onIdentityRowClick = onIdentityRowClick;
            restart.onOpenPairing = onOpenPairing;
            restart.onOpenSettings = onOpenSettings;
            restart.primaryAction = primaryAction;
            restart.identityData = identityData;
            restart.contactlessStatus = contactlessStatus;
            restart.cardDetected = cardDetected;
            restart.faceCheckContent = faceCheckContent;
            restart.onReaderAction = onReaderAction;
            restart.onSignClick = onSignClick;
            restart.onScanClick = onScanClick;
            restart.onShowVerify = onShowVerify;
            restart.onShowSign = onShowSign;
            restart.onShowCards = onShowCards;
            restart.onEnterAccessNumber = onEnterAccessNumber;
            restart.changedBits = changedBits;
            restart.changedBitsMid = changedBitsMid;
            restart.changedBitsTail = changedBitsTail;
            // Fields are fenced before assignment to scope.block, so the runtime never sees a
            // restart object with unset fields.
            VarHandle.storeStoreFence();
            scope.block = restart;
        }
    }

    /**
     * Shows the pairing screen under a title, with an alert for completed pairing and a PIN dialog
     * stacked over it. Each overlay is driven by its own remembered visibility flag. Unlike
     * MainScreen, it compares every parameter unconditionally and ORs the results into
     * changedBits, without checking which slots the caller already filled.
     */
    public static final void ShowPairingDialogs(String uid, boolean isOnline, boolean isConnected,
            boolean showPairingSetupAlert, Action onPairingCompleted, Action onPairedTapped,
            BinaryAction loadIdentityImage, Action onIdentityImageTapped, MetadataRepo identityData, List ppids,
            Transformer setPPIDs, Action identityImageClicked, Scope composer, int changedBits) {
        composer.startRestartGroup(-685908985);
        int dirty = changedBits | (composer.changed(uid) ? 4 : 2) | (composer.changedBoolean(isOnline) ? 32 : 16)
                | (composer.changedBoolean(isConnected) ? 256 : 128)
                | (composer.changedBoolean(showPairingSetupAlert) ? 2048 : 1024)
                | (composer.changedInstance(onPairingCompleted) ? 16384 : 8192)
                | (composer.changedInstance(onPairedTapped) ? 131072 : 65536)
                | (composer.changedInstance(loadIdentityImage) ? 1048576 : 524288)
                | (composer.changedInstance(onIdentityImageTapped) ? 8388608 : 4194304)
                | (composer.changedInstance(identityData) ? 67108864 : 33554432)
                | (composer.changed(ppids) ? 536870912 : 268435456);
        // setPPIDs and identityImageClicked are the 11th and 12th parameters, so they start a
        // second mask at bit 1.
        int dirtyTail = (composer.changedInstance(setPPIDs) ? 4 : 2)
                | (composer.changedInstance(identityImageClicked) ? 32 : 16);
        // The tail check 0x13 against 18 covers bit 0 and the two slots of the second mask,
        // following the same "every slot same" rule as the first mask.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirtyTail & 0x13) != 18)) {
            // The two visibility flags are separate remembered slots, both starting false. Their
            // reads must stay in this order on every pass, or each would receive the other's
            // stored state.
            Object cached = composer.rememberedValue();
            ComposerMarker empty = ComposerConstants.EMPTY;
            if (cached == empty) {
                cached = StateFactories.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(cached);
            }
            MutableState pairingDialogVisible = (MutableState) cached;
            Object cachedPin = composer.rememberedValue();
            if (cachedPin == empty) {
                cachedPin = StateFactories.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(cachedPin);
            }
            MutableState pinDialogVisible = (MutableState) cachedPin;
            // Worked cases: a non-null uid always gives OPEN_PERSON. With uid and
            // identityImageClicked both null, isOnline true and isConnected false, the result is
            // ASK_NFC_READ; with isConnected true it is NOTHING.
            int hasImageClick = identityImageClicked != null ? 1 : 0;
            // The action offered for the identity depends on what is known and reachable.
            PersonAction action = (uid != null ? 1 : 0) != 0 ? PersonAction.OPEN_PERSON
                    : hasImageClick != 0 ? PersonAction.REQUEST_USB_CAN
                    : !isOnline ? PersonAction.OPEN_PAIRING
                    : isConnected ? PersonAction.NOTHING : PersonAction.ASK_NFC_READ;
            String title = StringResources.stringResource(2131362012, composer);
            // Both visibility states go into the content object. The checks further down read the
            // very same MutableState instances, so any write to them made through the content
            // shows the matching dialog on the next composition.
            PairingContent content = new PairingContent();
            content.ppids = ppids;
            content.uid = uid;
            content.action = action;
            content.identityData = identityData;
            content.onPairingCompleted = onPairingCompleted;
            content.onPairedTapped = onPairedTapped;
            content.onIdentityImageTapped = onIdentityImageTapped;
            content.identityImageClicked = identityImageClicked;
            content.setPPIDs = setPPIDs;
            content.pinDialogVisible = pinDialogVisible;
            content.pairingDialogVisible = pairingDialogVisible;
            VarHandle.storeStoreFence();
            ScreenScaffolds.titledScreen(title, ComposeLambdas.composableLambda(740043680, content, composer),
                    composer, 48);
            // The completion alert needs both the visible flag and a non-null onPairingCompleted,
            // so with a null callback it stays hidden even when the flag is set. The empty replace
            // group in the else branch keeps the group structure alike in both branches, so the
            // slots that follow line up.
            if ((Boolean) pairingDialogVisible.getValue() && onPairingCompleted != null) {
                composer.startReplaceGroup(1542272661);
                // The dismiss setter is stored once and bound to pairingDialogVisible. That state
                // instance is itself remembered, so the setter never needs rebuilding.
                Object dismiss = composer.rememberedValue();
                if (dismiss == empty) {
                    StateSetter setter = new StateSetter((byte) 0);
                    dismiss = setter;
                    setter.state = pairingDialogVisible;
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(dismiss);
                }
                Action onDismiss = (Action) dismiss;
                // The confirm and dismiss button objects are not remembered. They are rebuilt on
                // each pass, so the confirm button always holds the current onPairingCompleted.
                PairingConfirmButton confirmButton = new PairingConfirmButton((byte) 18);
                confirmButton.onPairingCompleted = onPairingCompleted;
                confirmButton.dialogVisible = pairingDialogVisible;
                VarHandle.storeStoreFence();
                RestartableLambda confirmLambda = ComposeLambdas.composableLambda(-578663398, confirmButton, composer);
                PairingDismissButton dismissButton = new PairingDismissButton((byte) 4);
                dismissButton.dialogVisible = pairingDialogVisible;
                VarHandle.storeStoreFence();
                UiKit.alertDialog(onDismiss, confirmLambda, null,
                        ComposeLambdas.composableLambda(608313944, dismissButton, composer), Effects.ALERT_ICON, null,
                        null, 0L, 0L, 0L, 0L, null, composer, 199734, 16340);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1543231739);
                composer.end(false);
            }
            if ((Boolean) pinDialogVisible.getValue()) {
                composer.startReplaceGroup(1543269218);
                Object dismiss = composer.rememberedValue();
                if (dismiss == empty) {
                    StateSetter setter = new StateSetter((byte) 1);
                    dismiss = setter;
                    setter.state = pinDialogVisible;
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(dismiss);
                }
                Action onDismiss = (Action) dismiss;
                // dirty & 0x380000 isolates loadIdentityImage's slot, and 1048576 is that slot's
                // "changed" code. The submit handler is therefore rebuilt only when that callback
                // changes, and reused otherwise.
                int imageLoaderChanged = (dirty & 0x380000) == 1048576 ? 1 : 0;
                Object submit = composer.rememberedValue();
                if (imageLoaderChanged != 0 || submit == empty) {
                    PinSubmitHandler handler = new PinSubmitHandler((byte) 1);
                    submit = handler;
                    handler.loadIdentityImage = loadIdentityImage;
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(submit);
                }
                // dirty & 0x1c00 moves showPairingSetupAlert's slot into PinDialog's fourth slot,
                // which sits at the same bits. The 6 makes PinDialog skip comparing its first
                // argument, the dismiss setter that is stored once. Default bit 4 makes PinDialog
                // treat showPinDialog as omitted, so it becomes false.
                PinDialog(onDismiss, (BinaryAction) submit, false, showPairingSetupAlert, composer, dirty & 0x1c00 | 6, 4);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1543508507);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        // Like MainScreen, a returned scope receives a restart object holding all twelve
        // arguments. This one does not store changedBits, because every slot is compared afresh on
        // each call.
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            PairingDialogsRestart restart = new PairingDialogsRestart();
            restart.uid = uid;
            restart.isOnline = isOnline;
            restart.isConnected = isConnected;
            restart.showPairingSetupAlert = showPairingSetupAlert;
            restart.onPairingCompleted = onPairingCompleted;
            restart.onPairedTapped = onPairedTapped;
            restart.loadIdentityImage = loadIdentityImage;
            restart.onIdentityImageTapped = onIdentityImageTapped;
            restart.identityData = identityData;
            restart.ppids = ppids;
            restart.setPPIDs = setPPIDs;
            restart.identityImageClicked = identityImageClicked;
            VarHandle.storeStoreFence();
            scope.block = restart;
        }
    }

    /**
     * Derives what the tabs need from readerState and contactlessState and launches effects that
     * react to presence, status, banner messages and tab changes. It then renders the tab held in
     * currentTab and, over it, the access-number and PIN dialogs. readerState and onExit pass
     * through getClass() before the group opens, so a null for either throws at once.
     * contactlessState is dereferenced without a check inside the body.
     */
    public static final void ShowCardReaderState(ReaderState readerState, Action onExit, Transformer onPinEntered,
            BinaryAction onPinValidated, ButtonAction onCardReadyForUse, SignCallback onOpenCanClick,
            SignCallback onCancelCanClick, CardCallback onReadClick, CardCallback onReadWithoutPinClick,
            DocumentAction onSignClick, boolean isOnline, ContactlessState contactlessState, Action onSupportClick,
            BinaryAction faceCheckContent, Action onRenewIdentityClick, ButtonAction onTopUpClick,
            ActivationHandler onActivateNfc, Action onCreateHolderClick, MetadataRepo identityData,
            PairingSession pairing, AppSettings settings, CredentialStore banner, Action clearError,
            Transformer clearPerson, Scope composer, int changedBits) {
        // The reader fields are read into locals once, before any composer call. Every later
        // derivation within this call sees the same document, presence, name and status.
        ComposerMarker empty = ComposerConstants.EMPTY;
        readerState.getClass();
        PersonCardDetails readerDocument = readerState.document;
        CardPresence presence = readerState.presence;
        String readerName = readerState.name;
        ReaderStatus status = readerState.status;
        onExit.getClass();
        composer.startRestartGroup(687984319);
        // onExit's slot (16/32) is never compared. The first shouldExecute mask also leaves out
        // its bit, and the dirtyMid mask leaves out onSupportClick's slot (128/256), so neither
        // parameter alone triggers a rerun.
        int dirtyBase = changedBits | (composer.changedInstance(readerState) ? 4 : 2)
                | (composer.changedInstance(onPinEntered) ? 256 : 128);
        int dirtyPin = dirtyBase | (composer.changedInstance(onPinValidated) ? 2048 : 1024);
        int dirtyReady = dirtyPin | (composer.changedInstance(onCardReadyForUse) ? 16384 : 8192);
        int dirtyOpenCan = dirtyReady | (composer.changedInstance(onOpenCanClick) ? 131072 : 65536);
        int dirtyCancelCan = dirtyOpenCan | (composer.changedInstance(onCancelCanClick) ? 1048576 : 524288);
        int dirtyRead = dirtyCancelCan | (composer.changedInstance(onReadClick) ? 8388608 : 4194304);
        int dirtyReadNoPin = dirtyRead | (composer.changedInstance(onReadWithoutPinClick) ? 67108864 : 33554432);
        int dirty = dirtyReadNoPin | (composer.changedInstance(onSignClick) ? 536870912 : 268435456);
        int dirtyMid = 0x48040040 | (composer.changedBoolean(isOnline) ? 4 : 2)
                | (composer.changedInstance(contactlessState) ? 32 : 16)
                | (composer.changedInstance(faceCheckContent) ? 2048 : 1024)
                | (composer.changedInstance(onRenewIdentityClick) ? 16384 : 8192)
                | (composer.changedInstance(onTopUpClick) ? 131072 : 65536)
                | (composer.changedInstance(onActivateNfc) ? 1048576 : 524288)
                | (composer.changedInstance(onCreateHolderClick) ? 8388608 : 4194304)
                | (composer.changedInstance(identityData) ? 67108864 : 33554432)
                | (composer.changedInstance(pairing) ? 536870912 : 268435456);
        int dirtyTail = 0x48 | (composer.changedInstance(settings) ? 4 : 2) | (composer.changedInstance(banner) ? 32 : 16)
                | (composer.changedInstance(clearError) ? 256 : 128)
                | (composer.changedInstance(clearPerson) ? 2048 : 1024);
        // The three checks work like MainScreen's: the body runs when any compared slot reads
        // other than "same". The tail mask 0x493 covers settings, banner, clearError and
        // clearPerson.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492483) != 306783362
                || (0x12492413 & dirtyMid) != 306783250 || (dirtyTail & 0x493) != 1170)) {
            // The defaults bracket computes nothing between its two ends, but the start and end
            // calls must stay paired.
            composer.startDefaults();
            if ((changedBits & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            // pinDialogVisible and pendingPinAction are created once and shared by the person-load
            // effect, the person tab and the PIN dialog's handlers. All of them must receive these
            // same instances.
            Object pinVisibleHolder = composer.rememberedValue();
            if (pinVisibleHolder == empty) {
                pinVisibleHolder = StateFactories.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(pinVisibleHolder);
            }
            MutableState pinDialogVisible = (MutableState) pinVisibleHolder;
            Object pendingHolder = composer.rememberedValue();
            if (pendingHolder == empty) {
                pendingHolder = StateFactories.mutableStateOf(null);
                composer.updateRememberedValue(pendingHolder);
            }
            MutableState pendingPinAction = (MutableState) pendingHolder;
            ReaderEvent contactlessStatus = contactlessState.status;
            PersonCardDetails contactlessDocument = contactlessState.document;
            String contactlessName = contactlessState.name;
            Transformer pendingAction = (Transformer) pendingPinAction.getValue();
            // The & binds before ^, so this computes (dirtyMid & 0x70) ^ 0x30. Example: slot value
            // 16 ("same") gives 32, so no comparison is made and the equality test fails too. Slot
            // value 0 ("unknown") gives 48, which forces an instance comparison. Slot value 32
            // ("changed") passes the second test directly. The clearPerson slot reading 2048 also
            // forces a rebuild.
            int contactlessBits = dirtyMid & 0x70 ^ 0x30;
            int contactlessChanged = (contactlessBits > 32 && composer.changedInstance(contactlessState)
                    || (dirtyMid & 0x30) == 32 ? 1 : 0) | ((dirtyTail & 0x1c00) == 2048 ? 1 : 0);
            Object personEffect = composer.rememberedValue();
            if (contactlessChanged != 0 || personEffect == empty) {
                PersonLoadEffect effect = new PersonLoadEffect(contactlessState, clearPerson, pendingPinAction,
                        pinDialogVisible, null);
                composer.updateRememberedValue(effect);
                personEffect = effect;
            }
            // The effect restarts whenever contactlessStatus or the pending PIN action changes.
            // Its block is replaced only when contactlessState or clearPerson changes.
            Effects.launchedEffect2(contactlessStatus, pendingAction, (BinaryAction) personEffect, composer);
            Object[] noInputs = new Object[0];
            Object initial = composer.rememberedValue();
            if (initial == empty) {
                initial = new InitialValues((byte) 3);
                composer.updateRememberedValue(initial);
            }
            // rememberSaveable with no inputs keeps the dismissed flag across saved-state
            // restoration, unlike the plain remembered flags around it. The Action supplies the
            // initial value only when nothing is saved.
            MutableState canDialogDismissed = (MutableState) SaveableState.rememberSaveable(noInputs,
                    (Action) initial, composer);
            Object submittedHolder = composer.rememberedValue();
            if (submittedHolder == empty) {
                submittedHolder = StateFactories.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(submittedHolder);
            }
            MutableState accessNumberSubmitted = (MutableState) submittedHolder;
            int readerBits = dirty & 0xe;
            // readerBits == 4 means the caller already reported readerState as changed; otherwise
            // an instance comparison decides. A new canDialogDismissed instance also rebuilds the
            // presence effect, because that effect holds the instance.
            boolean readerChanged = (readerBits == 4 || composer.changedInstance(readerState))
                    | composer.changed(canDialogDismissed);
            Object presenceEffect = composer.rememberedValue();
            if (readerChanged || presenceEffect == empty) {
                presenceEffect = new ReaderStateEffect(readerState, canDialogDismissed, null, (byte) 0);
                composer.updateRememberedValue(presenceEffect);
            }
            // Keyed on presence, so the effect restarts each time a card is inserted or removed,
            // not on other reader changes.
            Effects.launchedEffect((BinaryAction) presenceEffect, composer, presence);
            // Same readerState test as above, but without the canDialogDismissed term. This effect
            // is keyed on status and holds accessNumberSubmitted instead.
            int readerChangedFlag = readerBits != 4 && !composer.changedInstance(readerState) ? 0 : 1;
            Object statusEffect = composer.rememberedValue();
            if (readerChangedFlag != 0 || statusEffect == empty) {
                statusEffect = new ReaderStateEffect(readerState, accessNumberSubmitted, null, (byte) 1);
                composer.updateRememberedValue(statusEffect);
            }
            Effects.launchedEffect((BinaryAction) statusEffect, composer, status);
            CardPresence cardPresent = CardPresence.PRESENT;
            int needsAccessNumber;
            // An access number is needed only when a card is present, no PIN is cached as active,
            // and the status asks for the number or has rejected it. Example: a card present with
            // status WRONG_ACCESS_NUMBER and no active PIN gives 1; the same status with an active
            // PIN gives 0.
            if (presence == cardPresent) {
                String storeKey = PinCache.KEY;
                if (!PinCache.hasActivePin() && (status == ReaderStatus.ACCESS_NUMBER_REQUIRED
                        || status == ReaderStatus.WRONG_ACCESS_NUMBER)) {
                    needsAccessNumber = 1;
                } else {
                    needsAccessNumber = 0;
                }
            } else {
                needsAccessNumber = 0;
            }
            // The CAN dialog shows for a present card unless the user dismissed it. It shows
            // either because a number is needed or because a number was submitted and the reader
            // is still CHECKING. Example: after submission the status moves to CHECKING,
            // needsAccessNumber drops to 0, but accessNumberSubmitted keeps the dialog open.
            int showCanDialog = !((Boolean) canDialogDismissed.getValue()).booleanValue() && presence == cardPresent
                    && (needsAccessNumber != 0 || ((Boolean) accessNumberSubmitted.getValue()).booleanValue()
                            && status == ReaderStatus.CHECKING) ? 1 : 0;
            // The fallback flow starts at null and is used only when banner is null, so the
            // collection below always has a source.
            Object stream = composer.rememberedValue();
            if (stream == empty) {
                stream = new StateFlow(null);
                composer.updateRememberedValue(stream);
            }
            StateFlow messages = (StateFlow) stream;
            if (banner != null) {
                messages = banner.message;
            }
            EmptyContext collectContext = EmptyContext.INSTANCE;
            // initialMessage is read on every pass, but it is only used the first time, when the
            // holder is created. After that, values arrive through the collector.
            Object initialMessage = messages.getValue();
            ComposerMarker emptyMarker = ComposerConstants.EMPTY;
            // The collector is rebuilt when the flow instance changes, for example when banner
            // goes from null to non-null, so it never keeps reading the fallback flow.
            boolean streamChanged = composer.changedInstance(collectContext) | composer.changedInstance(messages);
            Object collector = composer.rememberedValue();
            if (streamChanged || collector == emptyMarker) {
                collector = new StreamCollector(collectContext, messages, null, (byte) 0);
                composer.updateRememberedValue(collector);
            }
            BinaryAction collectBlock = (BinaryAction) collector;
            Object held = composer.rememberedValue();
            if (held == emptyMarker) {
                held = StateFactories.mutableStateOf(initialMessage);
                composer.updateRememberedValue(held);
            }
            ReadableValue bannerMessage = (MutableState) held;
            boolean collectorChanged = composer.changedInstance(collectBlock);
            Object collectEffect = composer.rememberedValue();
            if (collectorChanged || collectEffect == emptyMarker) {
                // The collect effect copies values from collectBlock into bannerMessage. It is
                // keyed on the flow and context, so a new flow restarts collection.
                collectEffect = new StateCollector(collectBlock, bannerMessage, null, (byte) 12);
                composer.updateRememberedValue(collectEffect);
            }
            Effects.launchedEffect2(messages, collectContext, (BinaryAction) collectEffect, composer);
            Unit unit = Unit.INSTANCE;
            // bannerBits == 32 means the caller reported banner as changed. The same slot test is
            // reused later for the identity click handler.
            int bannerBits = dirtyTail & 0x70;
            int bannerChanged = bannerBits != 32 && !composer.changedInstance(banner) ? 0 : 1;
            Object bannerEffect = composer.rememberedValue();
            if (bannerChanged != 0 || bannerEffect == empty) {
                bannerEffect = new BannerEffect(banner, null, (byte) 0);
                composer.updateRememberedValue(bannerEffect);
            }
            // The key is Unit, which never changes, so the effect is launched once per entry into
            // composition. Rebuilding the block later only replaces the stored object.
            Effects.launchedEffect((BinaryAction) bannerEffect, composer, unit);
            boolean readerReady;
            // The reader counts as ready only when its status is READY and a card is present. For
            // example, READY with no card gives false.
            if (status == ReaderStatus.READY && presence == cardPresent) {
                readerReady = true;
            } else {
                readerReady = false;
            }
            boolean readerConnected;
            if (status != ReaderStatus.NOT_CONNECTED) {
                readerConnected = true;
            } else {
                readerConnected = false;
            }
            // Example: reader ACTIVATION_REQUIRED with any other contactless status gives
            // activationRequired true and bothActivationRequired false. When both ask for
            // activation, both flags are true.
            ReaderStatus activation = ReaderStatus.ACTIVATION_REQUIRED;
            int readerNeedsActivation;
            if (status == activation) {
                readerNeedsActivation = 1;
            } else {
                readerNeedsActivation = 0;
            }
            int contactlessNeedsActivation;
            if (contactlessStatus == ReaderEvent.ACTIVATION_REQUIRED) {
                contactlessNeedsActivation = 1;
            } else {
                contactlessNeedsActivation = 0;
            }
            boolean activationRequired;
            if (readerNeedsActivation == 0 && contactlessNeedsActivation == 0) {
                activationRequired = false;
            } else {
                activationRequired = true;
            }
            boolean bothActivationRequired;
            if (readerNeedsActivation != 0 && contactlessNeedsActivation != 0) {
                bothActivationRequired = true;
            } else {
                bothActivationRequired = false;
            }
            // Each branch opens and closes its own replace group, so changing which branch runs
            // never shifts the slots of the code after it.
            String activationTitle;
            if (bothActivationRequired) {
                composer.startReplaceGroup(160923366);
                String readerLabel;
                if (readerName == null) {
                    composer.startReplaceGroup(-271902006);
                    readerLabel = StringResources.stringResource(2131361834, composer);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-271902719);
                    composer.endReplaceGroup();
                    readerLabel = readerName;
                }
                String contactlessLabel;
                if (contactlessName == null) {
                    composer.startReplaceGroup(-271898774);
                    contactlessLabel = StringResources.stringResource(2131361833, composer);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-271899580);
                    composer.endReplaceGroup();
                    contactlessLabel = contactlessName;
                }
                // Example: readerName "R1" with a null contactless name gives "R1, " followed by
                // the contactless fallback resource text.
                activationTitle = readerLabel + ", " + contactlessLabel;
                composer.endReplaceGroup();
            } else if (readerNeedsActivation != 0) {
                composer.startReplaceGroup(161228313);
                if (readerName == null) {
                    // With no reader name, the document number is tried next. Example: number
                    // "123" gives "Document 123". A missing document or number leaves null, which
                    // the step below replaces with the resource text.
                    if (readerDocument != null) {
                        String number = readerDocument.documentNumber;
                        if (number != null) {
                            activationTitle = "Document ".concat(number);
                        } else {
                            activationTitle = null;
                        }
                    } else {
                        activationTitle = null;
                    }
                } else {
                    activationTitle = readerName;
                }
                if (activationTitle == null) {
                    composer.startReplaceGroup(-271889814);
                    activationTitle = StringResources.stringResource(2131361834, composer);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-271893751);
                    composer.endReplaceGroup();
                }
                composer.endReplaceGroup();
            } else if (contactlessNeedsActivation != 0) {
                composer.startReplaceGroup(161467571);
                if (contactlessName == null) {
                    if (contactlessDocument != null) {
                        String number = contactlessDocument.documentNumber;
                        if (number != null) {
                            activationTitle = "Document ".concat(number);
                        } else {
                            activationTitle = null;
                        }
                    } else {
                        activationTitle = null;
                    }
                } else {
                    activationTitle = contactlessName;
                }
                // Both branches open a group that the single endReplaceGroup just below closes.
                // The next call then closes the outer contactless group.
                if (activationTitle == null) {
                    composer.startReplaceGroup(-271881910);
                    activationTitle = StringResources.stringResource(2131361833, composer);
                } else {
                    composer.startReplaceGroup(-271886033);
                }
                composer.endReplaceGroup();
                composer.endReplaceGroup();
            } else {
                // With no activation needed, the title is null and MainScreen receives null.
                composer.startReplaceGroup(161673535);
                composer.endReplaceGroup();
                activationTitle = null;
            }
            // The current tab is saveable like the CAN flag, so it survives restoration. Its
            // initial value comes from the remembered InitialValues action.
            Object[] noTabInputs = new Object[0];
            Object tabInitial = composer.rememberedValue();
            if (tabInitial == empty) {
                tabInitial = new InitialValues((byte) 4);
                composer.updateRememberedValue(tabInitial);
            }
            MutableState currentTab = (MutableState) SaveableState.rememberSaveable(noTabInputs,
                    (Action) tabInitial, composer);
            Object selectedHolder = composer.rememberedValue();
            if (selectedHolder == empty) {
                selectedHolder = StateFactories.mutableStateOf(null);
                composer.updateRememberedValue(selectedHolder);
            }
            MutableState selectedPerson = (MutableState) selectedHolder;
            // Contactless is treated as usable only while no reader is connected and the
            // contactless status is neither NOT_AVAILABLE nor TURNED_OFF.
            int contactlessUsable = !readerConnected && contactlessStatus != ReaderEvent.NOT_AVAILABLE
                    && contactlessStatus != ReaderEvent.TURNED_OFF ? 1 : 0;
            int bannerVisible = !isOnline && (String) bannerMessage.getValue() != null ? 1 : 0;
            boolean showIdentity;
            // Any activation need hides the identity. Otherwise it shows if the reader is ready,
            // contactless is usable, or an offline banner message exists. Example: no reader
            // connected, contactless CARD_READY and no activation gives true.
            if (!readerReady && contactlessUsable == 0 && bannerVisible == 0 || activationRequired) {
                showIdentity = false;
            } else {
                showIdentity = true;
            }
            if (settings != null) {
                PrimarySetting primary = (PrimarySetting) ((ObservableValue) settings.primaryState).getValue();
            }
            composer.startReplaceGroup(162483905);
            composer.endReplaceGroup();
            if (settings != null) {
                SecondarySetting secondary = (SecondarySetting) ((ObservableValue) settings.secondaryState).getValue();
            }
            composer.startReplaceGroup(162583074);
            composer.endReplaceGroup();
            // pendingTab is shared by the launcher callback, the back handler and the verify and
            // pairing screens, so they must all receive this one instance.
            Object pendingTabHolder = composer.rememberedValue();
            if (pendingTabHolder == empty) {
                pendingTabHolder = StateFactories.mutableStateOf(null);
                composer.updateRememberedValue(pendingTabHolder);
            }
            MutableState pendingTab = (MutableState) pendingTabHolder;
            ActivityContract contract = new ActivityContract((byte) 0);
            boolean tabChanged = composer.changed(currentTab);
            Object resultCallback = composer.rememberedValue();
            if (tabChanged || resultCallback == empty) {
                resultCallback = new TabSelector(pendingTab, currentTab, (byte) 0);
                composer.updateRememberedValue(resultCallback);
            }
            // The launcher's result callback is rebuilt when the currentTab instance changes, so
            // results always write into the live tab state.
            ResultLauncher launcher = Controls.rememberLauncher(contract, (Transformer) resultCallback, composer);
            // The back handler is enabled on every tab except HOME, so a back press on HOME is
            // left to other handlers.
            boolean awayFromHome = (HomeScreen) currentTab.getValue() != HomeScreen.HOME;
            int pairingBits = dirtyMid & 0x70000000;
            // pairingBits == 536870912 is the "changed" code of pairing's slot in dirtyMid. The
            // tab instance is also a key, because the handler writes to it.
            boolean pairingChanged = (pairingBits == 536870912 || composer.changedInstance(pairing))
                    | composer.changed(currentTab);
            Object backAction = composer.rememberedValue();
            if (pairingChanged || backAction == empty) {
                backAction = new BackPressHandler(pairing, pendingTab, currentTab);
                composer.updateRememberedValue(backAction);
            }
            BackHandling.backHandler(awayFromHome, (Action) backAction, composer, 0);
            String identityName;
            // The reader's name is used when the reader is ready or the contactless side has no
            // name; otherwise the contactless name is shown. The document follows the same rule,
            // but its fallback depends on whether a contactless document exists.
            if (readerReady || contactlessName == null) {
                identityName = readerName;
            } else {
                identityName = contactlessName;
            }
            PersonCardDetails identityDocument = readerReady || contactlessDocument == null ? readerDocument
                    : contactlessDocument;
            // The tab effect restarts when the tab, connection state, reader status or identity
            // name changes. Its block is rebuilt on the matching change tests just below.
            Object[] tabKeys = {(HomeScreen) currentTab.getValue(), readerConnected, status, identityName};
            boolean tabKeysChanged = composer.changed(currentTab) | composer.changedBoolean(readerConnected)
                    | (readerBits == 4 || composer.changedInstance(readerState)) | composer.changed(identityName);
            Object tabEffect = composer.rememberedValue();
            if (tabKeysChanged || tabEffect == empty) {
                tabEffect = new TabChangeEffect(readerConnected, readerState, identityName, currentTab,
                        selectedPerson, null);
                composer.updateRememberedValue(tabEffect);
            }
            Effects.launchedEffectKeys(tabKeys, (BinaryAction) tabEffect, composer);
            // The identity handler is rebuilt when any captured value changes:
            // onRenewIdentityClick (dirtyMid 0xe000), identityData, clearError (dirtyTail 0x380),
            // pairing or banner. Each test reads that parameter's slot code or compares its
            // instance.
            int identityClickChanged = ((dirtyMid & 0xe000) == 16384 ? 1 : 0)
                    | ((dirtyMid & 0xe000000) != 67108864 && !composer.changedInstance(identityData) ? 0 : 1)
                    | ((dirtyTail & 0x380) == 256 ? 1 : 0)
                    | (pairingBits != 536870912 && !composer.changedInstance(pairing) ? 0 : 1)
                    | (bannerBits != 32 && !composer.changedInstance(banner) ? 0 : 1);
            Object identityClick = composer.rememberedValue();
            if (identityClickChanged != 0 || identityClick == empty) {
                SignOutTask handler = new SignOutTask(onRenewIdentityClick, identityData,
                        clearError, pairing, banner);
                composer.updateRememberedValue(handler);
                identityClick = handler;
            }
            Action onIdentityRowClick = (Action) identityClick;
            Action onIdentityClick;
            // When the reader is ready the identity row gets no click handler. The handler is then
            // only reachable through onIdentityRowClick.
            if (readerReady) {
                onIdentityClick = null;
            } else {
                onIdentityClick = onIdentityRowClick;
            }
            composer.startReplaceGroup(-271781247);
            ListBuilder entries = UiKit.newListBuilder();
            // With more than one reader, every reader gets its own entry and the single-reader
            // branches below are skipped.
            if (readerState.readers.size() > 1) {
                composer.startReplaceGroup(580916635);
                for (ReaderInfo reader : (List<ReaderInfo>) readerState.readers) {
                    String label = reader.label;
                    // A reader with no label falls back to the reader-label resource if a card is
                    // present, or to the reader's name if not.
                    if (label == null) {
                        if (reader.presence == CardPresence.PRESENT) {
                            composer.startReplaceGroup(829346801);
                            label = StringResources.stringResource(2131361834, composer);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(829457905);
                            composer.endReplaceGroup();
                            label = reader.name;
                        }
                    }
                    // Routes are built from the reader id, so two readers with equal ids produce
                    // equal routes.
                    String route = StringUtils.concat("reader/", reader.id);
                    String name = reader.name;
                    boolean selected = reader.selected;
                    boolean active = reader.active;
                    // Only the active reader carries the reader document; the other entries show
                    // none.
                    PersonCardDetails document = active ? readerDocument : null;
                    // (dirty & 0x380) == 256 means onPinEntered changed. The handler is also
                    // rebuilt for a new reader instance, because it captures both.
                    boolean readerEntryChanged = (dirty & 0x380) == 256 | composer.changedInstance(reader);
                    Object select = composer.rememberedValue();
                    if (readerEntryChanged || select == empty) {
                        select = new ReaderSelectHandler(onPinEntered, reader, (byte) 27);
                        composer.updateRememberedValue(select);
                    }
                    Action onSelect = (Action) select;
                    // Selectable unless the reader reports NOT_PRESENT; for example, any other
                    // presence value leaves the entry available.
                    boolean available = reader.presence != CardPresence.NOT_PRESENT;
                    entries.add(new ReaderEntry(route, label, name, selected, active, document, onSelect, null,
                            available, 128));
                }
                composer.endReplaceGroup();
            } else if (!readerReady && status != activation) {
                composer.startReplaceGroup(582674211);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(582107221);
                if (readerName == null) {
                    composer.startReplaceGroup(850062794);
                    // The fallback is written back into readerName. identityName was already taken
                    // from readerName above, so it keeps its earlier value.
                    readerName = StringResources.stringResource(2131361834, composer);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(850062081);
                    composer.endReplaceGroup();
                }
                // The single active entry has no select callback and is not selectable. The
                // document comes straight from readerState.
                entries.add(new ReaderEntry("reader/active", readerName,
                        StringResources.stringResource(2131361834, composer), status == activation, true,
                        readerState.document, null, null, false, 448));
                composer.endReplaceGroup();
            }
            // The contactless entry is skipped only when it has no name, its status is neither
            // CARD_READY nor ACTIVATION_REQUIRED, and no card is detected. Any one of those
            // conditions failing adds the entry.
            if (contactlessName == null && (contactlessStatus != ReaderEvent.CARD_READY
                    && contactlessStatus != ReaderEvent.ACTIVATION_REQUIRED && !contactlessState.cardDetected)) {
                composer.startReplaceGroup(583571971);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(582940594);
                if (contactlessName == null) {
                    composer.startReplaceGroup(850089706);
                    // As with readerName, overwriting contactlessName here does not affect
                    // identityName, which was set earlier.
                    contactlessName = StringResources.stringResource(2131361833, composer);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(850088900);
                    composer.endReplaceGroup();
                }
                // The contactless entry is marked active only when the reader is not ready. It
                // carries onIdentityClick, which is null in that same ready case.
                entries.add(new ReaderEntry("contactless/active", contactlessName,
                        StringResources.stringResource(2131361833, composer),
                        contactlessStatus == ReaderEvent.ACTIVATION_REQUIRED, !readerReady,
                        contactlessState.document, null, onIdentityClick, false, 320));
                composer.endReplaceGroup();
            }
            ListBuilder readerEntries = UiKit.buildList(entries);
            composer.endReplaceGroup();
            // onPersonSelected writes into selectedPerson and the tab state. It is rebuilt only
            // when the currentTab instance changes.
            boolean personTabChanged = composer.changed(currentTab);
            Object personSelect = composer.rememberedValue();
            if (personTabChanged || personSelect == empty) {
                personSelect = new TabSelector(selectedPerson, currentTab, (byte) 1);
                composer.updateRememberedValue(personSelect);
            }
            Transformer onPersonSelected = (Transformer) personSelect;
            // Example: reader not ready but a contactless name known and no activation gives true;
            // any activation need gives false.
            boolean hasIdentity = (readerReady || identityName != null) && !activationRequired;
            // The tab is chosen by ordinal: 0 is the home screen and 1 to 6 are the sub-screens
            // below. Any other value reaches the default branch.
            switch (((HomeScreen) currentTab.getValue()).ordinal()) {
                case 0: {
                    composer.startReplaceGroup(167856733);
                    boolean openPairingChanged = composer.changed(currentTab);
                    Object openPairing = composer.rememberedValue();
                    if (openPairingChanged || openPairing == empty) {
                        // Each setter is bound to the remembered tab state. The byte argument
                        // selects which setter variant is built.
                        openPairing = new StateSetter(currentTab, (byte) 2);
                        composer.updateRememberedValue(openPairing);
                    }
                    Action onOpenPairing = (Action) openPairing;
                    boolean openSettingsChanged = composer.changed(currentTab);
                    Object openSettings = composer.rememberedValue();
                    if (openSettingsChanged || openSettings == empty) {
                        openSettings = new StateSetter(currentTab, (byte) 6);
                        composer.updateRememberedValue(openSettings);
                    }
                    Action onOpenSettings = (Action) openSettings;
                    ButtonAction primaryAction;
                    // Example: reader not ready, online, card detected and onTopUpClick non-null
                    // gives onTopUpClick. Offline with a banner whose action is set gives that
                    // banner action. With no banner action, onTopUpClick or else onCardReadyForUse
                    // is used. A ready reader always gives onCardReadyForUse.
                    if (!readerReady) {
                        if (isOnline && (contactlessState.cardDetected || contactlessDocument != null)) {
                            if (onTopUpClick == null) {
                                primaryAction = onCardReadyForUse;
                            } else {
                                primaryAction = onTopUpClick;
                            }
                        } else if (banner == null
                                || (primaryAction = (ButtonAction) banner.action.getValue()) == null) {
                            if (onTopUpClick == null) {
                                primaryAction = onCardReadyForUse;
                            } else {
                                primaryAction = onTopUpClick;
                            }
                        }
                    } else {
                        primaryAction = onCardReadyForUse;
                    }
                    // The contactless status is passed only while the reader is not ready and
                    // contactless exists. Otherwise MainScreen receives null.
                    ReaderEvent shownStatus = !readerReady && contactlessStatus != ReaderEvent.NOT_AVAILABLE
                            ? contactlessStatus : null;
                    boolean cardDetected = contactlessState.cardDetected;
                    // Rebuilt when readerState, onPinValidated (dirty 0x1c00) or faceCheckContent
                    // (dirtyMid 0x1c00) changes, since the handler captures all three.
                    int readerActionChanged = (readerBits != 4 && !composer.changedInstance(readerState) ? 0 : 1)
                            | ((dirty & 0x1c00) == 2048 ? 1 : 0) | ((dirtyMid & 0x1c00) == 2048 ? 1 : 0);
                    Object readerAction = composer.rememberedValue();
                    if (readerActionChanged != 0 || readerAction == empty) {
                        readerAction = new ScreenCallbacks(readerState, onPinValidated, faceCheckContent);
                        composer.updateRememberedValue(readerAction);
                    }
                    BinaryAction onReaderAction = (BinaryAction) readerAction;
                    // The scan action wraps the launcher and is rebuilt when the launcher instance
                    // changes.
                    boolean launcherChanged = composer.changedInstance(launcher);
                    Object scan = composer.rememberedValue();
                    if (launcherChanged || scan == empty) {
                        scan = new LauncherAction(launcher);
                        composer.updateRememberedValue(scan);
                    }
                    Action onScanClick = (Action) scan;
                    boolean verifyChanged = composer.changed(currentTab);
                    Object verify = composer.rememberedValue();
                    if (verifyChanged || verify == empty) {
                        verify = new StateAction(currentTab, (byte) 20);
                        composer.updateRememberedValue(verify);
                    }
                    Action onShowVerify = (Action) verify;
                    boolean signChanged = composer.changed(currentTab);
                    Object sign = composer.rememberedValue();
                    if (signChanged || sign == empty) {
                        sign = new StateAction(currentTab, (byte) 21);
                        composer.updateRememberedValue(sign);
                    }
                    Action onShowSign = (Action) sign;
                    boolean cardsChanged = composer.changed(currentTab);
                    Object cards = composer.rememberedValue();
                    if (cardsChanged || cards == empty) {
                        cards = new StateAction(currentTab, (byte) 22);
                        composer.updateRememberedValue(cards);
                    }
                    Action onShowCards = (Action) cards;
                    Action onEnterAccessNumber;
                    // The access-number entry point exists only while a number is needed, so
                    // MainScreen gets null otherwise.
                    if (needsAccessNumber != 0) {
                        composer.startReplaceGroup(170466158);
                        boolean canChanged = composer.changed(canDialogDismissed);
                        Object enter = composer.rememberedValue();
                        if (canChanged || enter == empty) {
                            enter = new StateAction(canDialogDismissed, (byte) 23);
                            composer.updateRememberedValue(enter);
                        }
                        onEnterAccessNumber = (Action) enter;
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(170555407);
                        composer.endReplaceGroup();
                        onEnterAccessNumber = null;
                    }
                    // The masks are moved into MainScreen's slot layout. dirtyMid << 9 puts
                    // isOnline's slot at bits 10-12. dirtyMid >> 9 puts identityData's slot at
                    // bits 16-18, and 0x40000 asks for identity comparison. dirtyMid << 15 puts
                    // faceCheckContent at bits 25-27. dirty >> 27 puts onSignClick into tail slot
                    // 0.
                    MainScreen(showIdentity, hasIdentity, identityName, isOnline, readerConnected, activationRequired,
                            activationTitle, bothActivationRequired, readerEntries, onPersonSelected, onIdentityClick,
                            onIdentityRowClick, onOpenPairing, onOpenSettings, primaryAction, identityData,
                            shownStatus, cardDetected, faceCheckContent, onReaderAction, onSignClick, onScanClick,
                            onShowVerify, onShowSign, onShowCards, onEnterAccessNumber, composer,
                            dirtyMid << 9 & 0x1c00, 0x40000 | dirtyMid >> 9 & 0x70000 | dirtyMid << 15 & 0xe000000,
                            dirty >> 27 & 0xe);
                    composer.endReplaceGroup();
                    break;
                }
                case 1: {
                    composer.startReplaceGroup(170677857);
                    String verifyTitle = StringResources.stringResource(2131362053, composer);
                    boolean backChanged = composer.changed(currentTab);
                    Object back = composer.rememberedValue();
                    MutableState pending;
                    if (!backChanged && back != empty) {
                        pending = pendingTab;
                    } else {
                        // The assignment inside the call sets pending on the rebuild path. The
                        // other branch sets it directly, so both paths hand the same pendingTab to
                        // VerifyContent.
                        back = new ScreenBackAction(pending = pendingTab, currentTab, (byte) 1);
                        composer.updateRememberedValue(back);
                    }
                    ScreenScaffolds.taggedScreen(verifyTitle, "verifyScreen", (Action) back,
                            ComposeLambdas.composableLambda(1096811206, new VerifyContent(pending), composer),
                            composer, 3120);
                    composer.endReplaceGroup();
                    break;
                }
                case 2: {
                    composer.startReplaceGroup(171140315);
                    // The chosen method starts as null. pickSignMethod combines it with the
                    // availability of the reader and contactless, so the shown method can differ
                    // from the stored one.
                    Object methodHolder = composer.rememberedValue();
                    if (methodHolder == empty) {
                        methodHolder = StateFactories.mutableStateOf(null);
                        composer.updateRememberedValue(methodHolder);
                    }
                    MutableState chosenMethod = (MutableState) methodHolder;
                    boolean readerAvailable = status != ReaderStatus.NOT_CONNECTED;
                    boolean contactlessAvailable = contactlessStatus != ReaderEvent.NOT_AVAILABLE
                            && contactlessStatus != ReaderEvent.TURNED_OFF;
                    SignMethod method = StateFactories.pickSignMethod((SignMethod) chosenMethod.getValue(),
                            readerAvailable, contactlessAvailable);
                    // The method is compared by ordinal, null as -1. When it changes, the effect
                    // block is rebuilt with the new method and the effect keyed on it restarts.
                    boolean methodChanged = composer.changedInt(method == null ? -1 : method.ordinal());
                    Object methodEffect = composer.rememberedValue();
                    if (methodChanged || methodEffect == empty) {
                        methodEffect = new SignMethodEffect(method, chosenMethod, null);
                        composer.updateRememberedValue(methodEffect);
                    }
                    Effects.launchedEffect((BinaryAction) methodEffect, composer, method);
                    String signTitle = StringResources.stringResource(2131362017, composer);
                    boolean backChanged = composer.changed(currentTab);
                    Object back = composer.rememberedValue();
                    if (backChanged || back == empty) {
                        back = new StateAction(currentTab, (byte) 24);
                        composer.updateRememberedValue(back);
                    }
                    ScreenScaffolds.taggedScreen(signTitle, "signScreen", (Action) back,
                            ComposeLambdas.composableLambda(-195258203, new SignContent(showIdentity, method,
                                    onOpenCanClick, onCancelCanClick, onActivateNfc, onCreateHolderClick,
                                    contactlessState, onSignClick, currentTab), composer),
                            composer, 3120);
                    composer.endReplaceGroup();
                    break;
                }
                case 3: {
                    composer.startReplaceGroup(172997153);
                    String pairingTitle = StringResources.stringResource(2131361972, composer);
                    // The pairing back action is rebuilt when pairing changes, by slot code or
                    // instance, or when the tab instance changes.
                    boolean pairingInstanceChanged = pairingBits == 536870912 || composer.changedInstance(pairing);
                    boolean backChanged = composer.changed(currentTab) | pairingInstanceChanged;
                    Object back = composer.rememberedValue();
                    if (backChanged || back == empty) {
                        back = new PairingBackAction(pairing, currentTab);
                        composer.updateRememberedValue(back);
                    }
                    ScreenScaffolds.taggedScreen(pairingTitle, "RappPairingScreen", (Action) back,
                            ComposeLambdas.composableLambda(-1487327612, new SubScreenContent(pairing, pendingTab, isOnline,
                                    identityData, identityName, faceCheckContent, currentTab), composer),
                            composer, 3120);
                    composer.endReplaceGroup();
                    break;
                }
                case 4: {
                    composer.startReplaceGroup(173961377);
                    // The person shown is the explicitly selected one, else the identity document,
                    // else a document built from the identity name. Example: with nothing selected
                    // and no document, a null name gives documentFromName("").
                    PersonCardDetails person = (PersonCardDetails) selectedPerson.getValue();
                    if (person == null) {
                        if (identityDocument == null) {
                            person = ComposerMarker.documentFromName(identityName == null ? "" : identityName);
                        } else {
                            person = identityDocument;
                        }
                    }
                    String personTitle = StringResources.stringResource(2131362012, composer);
                    boolean backChanged = composer.changed(currentTab);
                    Object back = composer.rememberedValue();
                    if (backChanged || back == empty) {
                        back = new ScreenBackAction(selectedPerson, currentTab, (byte) 2);
                        composer.updateRememberedValue(back);
                    }
                    ScreenScaffolds.taggedScreen(personTitle, "PersonScreen", (Action) back,
                            ComposeLambdas.composableLambda(1515570275, new SubScreenContent(person,
                                    activationRequired, currentTab, clearPerson, pendingPinAction, pinDialogVisible),
                                    composer),
                            composer, 3120);
                    composer.endReplaceGroup();
                    break;
                }
                case 5: {
                    composer.startReplaceGroup(175135564);
                    Object expandedHolder = composer.rememberedValue();
                    if (expandedHolder == empty) {
                        expandedHolder = StateFactories.mutableStateOf(Boolean.FALSE);
                        composer.updateRememberedValue(expandedHolder);
                    }
                    MutableState managementExpanded = (MutableState) expandedHolder;
                    boolean showActivation;
                    // Example: with no activation needed, the activation view and title appear
                    // only after managementExpanded is set. Any activation need shows them at
                    // once.
                    if (!activationRequired && !(Boolean) managementExpanded.getValue()) {
                        showActivation = false;
                    } else {
                        showActivation = true;
                    }
                    String managementTitle = StringResources.stringResource(showActivation ? 2131361824 : 2131361829,
                            composer);
                    boolean backChanged = composer.changed(currentTab);
                    Object back = composer.rememberedValue();
                    if (backChanged || back == empty) {
                        back = new StateAction(currentTab, (byte) 25);
                        composer.updateRememberedValue(back);
                    }
                    Action onBack = (Action) back;
                    boolean activationFlag;
                    CardManagementContent content = new CardManagementContent(readerReady, readerState, onReadClick,
                            onReadWithoutPinClick, contactlessState, activationFlag = activationRequired,
                            faceCheckContent, identityData, clearError, showActivation, currentTab,
                            managementExpanded);
                    activationRequired = activationFlag;
                    ScreenScaffolds.taggedScreen(managementTitle, "CardManagementScreen", onBack,
                            ComposeLambdas.composableLambda(223500866, content, composer), composer, 3120);
                    composer.endReplaceGroup();
                    break;
                }
                case 6: {
                    composer.startReplaceGroup(176798125);
                    Object refreshHolder = composer.rememberedValue();
                    if (refreshHolder == empty) {
                        // Bumping this counter is one of the keys below, so raising it forces a
                        // new diagnostics report.
                        refreshHolder = new IntState(0);
                        composer.updateRememberedValue(refreshHolder);
                    }
                    IntState refreshCounter = (IntState) refreshHolder;
                    Context context = (Context) composer.consume(Locals.CONTEXT);
                    // The report is rebuilt when the counter, contactlessState, readerState,
                    // identity name or identity document changes. contactlessState and readerState
                    // are tested with the same slot rules as above.
                    boolean reportChanged = composer.changedInt(refreshCounter.getIntValue())
                            | (contactlessBits > 32 && composer.changed(contactlessState) || (dirtyMid & 0x30) == 32)
                            | (readerBits == 4 || composer.changed(readerState)) | composer.changed(identityName)
                            | composer.changed(identityDocument);
                    Object report = composer.rememberedValue();
                    if (reportChanged || report == empty) {
                        report = CardReaderUtils.buildDiagnosticsReport(context, contactlessState.status, status,
                                identityDocument);
                        composer.updateRememberedValue(report);
                    }
                    DiagnosticsReport diagnostics = (DiagnosticsReport) report;
                    String diagnosticsTitle = StringResources.stringResource(2131361866, composer);
                    boolean backChanged = composer.changed(currentTab);
                    Object back = composer.rememberedValue();
                    if (backChanged || back == empty) {
                        back = new StateAction(currentTab, (byte) 26);
                        composer.updateRememberedValue(back);
                    }
                    ScreenScaffolds.taggedScreen(diagnosticsTitle, "diagnosticsScreen", (Action) back,
                            ComposeLambdas.composableLambda(-1068568543,
                                    new DiagnosticsContent(diagnostics, refreshCounter), composer),
                            composer, 3120);
                    composer.endReplaceGroup();
                    break;
                }
                // The default branch closes an empty group and returns before endRestartGroup is
                // reached.
                default:
                    composer.startReplaceGroup(-271674368);
                    composer.endReplaceGroup();
                    Assertions.noWhenBranchMatched();
                    return;
            }
            // The CAN dialog is drawn after the tab, so it sits over any screen, not only the home
            // tab.
            if (showCanDialog != 0) {
                composer.startReplaceGroup(177816692);
                boolean dismissChanged = composer.changed(canDialogDismissed);
                Object dismiss = composer.rememberedValue();
                if (dismissChanged || dismiss == empty) {
                    dismiss = new StateAction(canDialogDismissed, (byte) 27);
                    composer.updateRememberedValue(dismiss);
                }
                Action onDismissCan = (Action) dismiss;
                // (dirty & 0x1c00) == 2048 means onPinValidated changed. The submit callback
                // captures it together with the submitted flag.
                int validatedChanged = (dirty & 0x1c00) == 2048 ? 1 : 0;
                Object submit = composer.rememberedValue();
                if (validatedChanged != 0 || submit == empty) {
                    submit = new AccessNumberCallback(onPinValidated, accessNumberSubmitted);
                    composer.updateRememberedValue(submit);
                }
                ReaderCanDialog(status, onDismissCan, (Transformer) submit, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(178107875);
                composer.endReplaceGroup();
            }
            if ((Boolean) pinDialogVisible.getValue()) {
                composer.startReplaceGroup(178180291);
                Object dismiss = composer.rememberedValue();
                MutableState dialogState;
                if (dismiss == empty) {
                    // The dismiss action is stored once and holds both the visibility flag and
                    // pendingPinAction, which are remembered instances.
                    dismiss = new ScreenBackAction(dialogState = pinDialogVisible, pendingPinAction, (byte) 3);
                    composer.updateRememberedValue(dismiss);
                } else {
                    dialogState = pinDialogVisible;
                }
                Action onDismissPin = (Action) dismiss;
                // Rebuilt when onPinValidated, readerState or faceCheckContent changes. The same
                // three tests drive onReaderAction on the home tab.
                int pinHandlerChanged = ((dirty & 0x1c00) == 2048 ? 1 : 0)
                        | (readerBits != 4 && !composer.changedInstance(readerState) ? 0 : 1)
                        | ((dirtyMid & 0x1c00) == 2048 ? 1 : 0);
                Object entered = composer.rememberedValue();
                if (pinHandlerChanged != 0 || entered == empty) {
                    PinEnteredHandler handler = new PinEnteredHandler(readerState, onPinValidated, faceCheckContent,
                            pendingPinAction, dialogState);
                    composer.updateRememberedValue(handler);
                    entered = handler;
                }
                // 390 sets the static code 3 in slots 0 and 2, so PinDialog does not compare the
                // stored dismiss action or the constant true.
                PinDialog(onDismissPin, (BinaryAction) entered, true, activationRequired, composer, 390, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(179348867);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart object receives every parameter plus changedBits, so a restart repeats
            // this call as it was made.
            scope.block = new CardReaderStateRestart(readerState, onExit, onPinEntered, onPinValidated,
                    onCardReadyForUse, onOpenCanClick, onCancelCanClick, onReadClick, onReadWithoutPinClick,
                    onSignClick, isOnline, contactlessState, onSupportClick, faceCheckContent, onRenewIdentityClick,
                    onTopUpClick, onActivateNfc, onCreateHolderClick, identityData, pairing, settings, banner,
                    clearError, clearPerson, changedBits);
        }
    }

    /**
     * Shows a PIN entry alert. onWebExitInstruction is the dismiss request and the dismiss
     * button's action; onExitReaderClick goes into the confirm action. Bit 2 of defaultBits means
     * showPinDialog was omitted, and it then counts as false.
     */
    public static final void PinDialog(Action onWebExitInstruction, BinaryAction onExitReaderClick, boolean showPinDialog,
            boolean showProgress, Scope composer, int changedBits, int defaultBits) {
        composer.startRestartGroup(1967623306);
        int dirty;
        if ((changedBits & 6) == 0) {
            dirty = (composer.changedInstance(onWebExitInstruction) ? 4 : 2) | changedBits;
        } else {
            dirty = changedBits;
        }
        if ((changedBits & 0x30) == 0) {
            dirty |= composer.changedInstance(onExitReaderClick) ? 32 : 16;
        }
        // With the default in force, showPinDialog's slot is set to 0x180 (static), so it is never
        // compared. The body then overwrites the parameter with false.
        int defaultShowPin = defaultBits & 4;
        if (defaultShowPin != 0) {
            dirty |= 0x180;
        } else if ((changedBits & 0x180) == 0) {
            dirty |= composer.changedBoolean(showPinDialog) ? 256 : 128;
        }
        if ((changedBits & 0xc00) == 0) {
            dirty |= composer.changedBoolean(showProgress) ? 2048 : 1024;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            if (defaultShowPin != 0) {
                showPinDialog = false;
            }
            // The starting text is the active cached PIN, or "" when none exists. It is read only
            // on first composition, so later cache changes do not refill the field.
            Object stored = composer.rememberedValue();
            ComposerMarker empty = ComposerConstants.EMPTY;
            if (stored == empty) {
                String storeKey = PinCache.KEY;
                stored = PinCache.getActivePin();
                if (stored == null) {
                    stored = "";
                }
                composer.updateRememberedValue(stored);
            }
            String initialPin = (String) stored;
            Object pinHolder = composer.rememberedValue();
            if (pinHolder == empty) {
                pinHolder = new PinFieldState(initialPin, 2);
                composer.updateRememberedValue(pinHolder);
            }
            PinFieldState pin = (PinFieldState) pinHolder;
            Object errorHolder = composer.rememberedValue();
            if (errorHolder == empty) {
                // A second field state starting at null holds the error. It is passed to both the
                // confirm action and the content, which share it.
                errorHolder = new PinFieldState(null, 3);
                composer.updateRememberedValue(errorHolder);
            }
            PinFieldState pinError = (PinFieldState) errorHolder;
            // The lockout seconds are worked out once, from the field's initial text. After that,
            // the countdown effect owns the value.
            Object lockoutHolder = composer.rememberedValue();
            if (lockoutHolder == empty) {
                String storeKey = PinCache.KEY;
                int seconds = PinCache.remainingSeconds(pin.snapshot().text);
                IntState lockout = new IntState(seconds);
                composer.updateRememberedValue(lockout);
                lockoutHolder = lockout;
            }
            IntState lockout = (IntState) lockoutHolder;
            CharSequence currentPin = pin.snapshot().text;
            Object countdown = composer.rememberedValue();
            if (countdown == empty) {
                // Keyed on the current text, so every edit restarts the countdown effect with the
                // same field and lockout state.
                countdown = new LockoutCountdown(pin, lockout, null, (byte) 0);
                composer.updateRememberedValue(countdown);
            }
            Effects.launchedEffect((BinaryAction) countdown, composer, currentPin);
            boolean lockedOut;
            if (lockout.getIntValue() > 0) {
                lockedOut = true;
            } else {
                lockedOut = false;
            }
            CharSequence pinText = pin.snapshot().text;
            pinText.getClass();
            // The PIN can be confirmed only when it is exactly six digits and no lockout is running.
            boolean pinValid;
            // Example: "12345" fails the length test, "12a456" stops at 'a', and "123456" is
            // accepted only while the lockout counter is 0.
            check: {
                invalid: {
                    if (pinText.length() == 6 && pinText.length() <= 6) {
                        for (int index = 0; index < pinText.length(); index++) {
                            char digit = pinText.charAt(index);
                            if ('0' > digit || digit >= ':') {
                                break invalid;
                            }
                        }
                        if (!lockedOut) {
                            pinValid = true;
                            break check;
                        }
                    }
                }
                pinValid = false;
            }
            // The confirm action is rebuilt when validity flips or when showPinDialog,
            // showProgress, onExitReaderClick or the dismiss callback changes. The values 256,
            // 2048, 32 and 4 are each slot's "changed" code.
            boolean confirmChanged = composer.changedBoolean(pinValid) | (dirty & 0x380) == 256
                    | (dirty & 0x1c00) == 2048 | (dirty & 0x70) == 32;
            int dismissBits = dirty & 0xe;
            boolean actionChanged = confirmChanged | dismissBits == 4;
            Object confirm = composer.rememberedValue();
            if (actionChanged || confirm == empty) {
                PinConfirmAction action = new PinConfirmAction();
                confirm = action;
                action.pinValid = pinValid;
                action.pin = pin;
                action.showPinDialog = showPinDialog;
                action.showProgress = showProgress;
                action.pinError = pinError;
                action.onExitReaderClick = onExitReaderClick;
                action.onWebExitInstruction = onWebExitInstruction;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(confirm);
            }
            Action onConfirm = (Action) confirm;
            // The buttons are rebuilt on every pass, so the confirm button's enabled flag always
            // matches pinValid.
            DialogButton confirmButton = new DialogButton((byte) 2);
            confirmButton.action = onConfirm;
            confirmButton.flag = pinValid;
            VarHandle.storeStoreFence();
            RestartableLambda confirmLambda = ComposeLambdas.composableLambda(-7394094, confirmButton, composer);
            DialogDismissButton dismissButton = new DialogDismissButton((byte) 2);
            dismissButton.onDismiss = onWebExitInstruction;
            VarHandle.storeStoreFence();
            RestartableLambda dismissLambda = ComposeLambdas.composableLambda(-441899692, dismissButton, composer);
            RestartableLambda pinIcon = Effects.PIN_ICON;
            PinDialogContent content = new PinDialogContent();
            content.showPinDialog = showPinDialog;
            content.showProgress = showProgress;
            content.onConfirm = onConfirm;
            content.pin = pin;
            content.lockedOut = lockedOut;
            content.pinError = pinError;
            content.lockout = lockout;
            VarHandle.storeStoreFence();
            // dismissBits carries the dismiss callback's slot straight into the dialog's first
            // slot. The other bits of that mask are fixed.
            UiKit.alertDialog(onWebExitInstruction, confirmLambda, null, dismissLambda, pinIcon,
                    ComposeLambdas.composableLambda(1053825559, content, composer), null, 0L, 0L, 0L, 0L, null,
                    composer, dismissBits | 0x1b0c30, 16276);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            PinDialogRestart restart = new PinDialogRestart();
            restart.onWebExitInstruction = onWebExitInstruction;
            restart.onExitReaderClick = onExitReaderClick;
            restart.showPinDialog = showPinDialog;
            restart.showProgress = showProgress;
            restart.changedBits = changedBits;
            // defaultBits is stored as a byte. Only its low bits are in use here, so the restart
            // call sees the same default flag.
            restart.defaultBits = (byte) defaultBits;
            VarHandle.storeStoreFence();
            scope.block = restart;
        }
    }

    /**
     * Shows the access-number alert for a card. prependStatusMessage receives the submitted number
     * through the confirm action. status must not be null, because its ordinal is read at once.
     */
    public static final void ReaderCanDialog(ReaderStatus status, Action onExitReaderClick,
            Transformer prependStatusMessage, Scope composer, int changedBits) {
        composer.startRestartGroup(-1396776046);
        int dirty = changedBits | (composer.changedInt(status.ordinal()) ? 4 : 2)
                | (composer.changedInstance(onExitReaderClick) ? 32 : 16)
                | (composer.changedInstance(prependStatusMessage) ? 256 : 128);
        // The mask 0x93 covers bit 0 and the three parameter slots, so the body is skipped only
        // when all three are unchanged.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            // Prefilled from the active cached PIN, or "", exactly as in PinDialog, with the
            // lockout seeded once from that text.
            Object stored = composer.rememberedValue();
            ComposerMarker empty = ComposerConstants.EMPTY;
            if (stored == empty) {
                String storeKey = PinCache.KEY;
                stored = PinCache.getActivePin();
                if (stored == null) {
                    stored = "";
                }
                composer.updateRememberedValue(stored);
            }
            String initialNumber = (String) stored;
            Object numberHolder = composer.rememberedValue();
            if (numberHolder == empty) {
                numberHolder = new PinFieldState(initialNumber, 2);
                composer.updateRememberedValue(numberHolder);
            }
            PinFieldState accessNumber = (PinFieldState) numberHolder;
            Object lockoutHolder = composer.rememberedValue();
            if (lockoutHolder == empty) {
                String storeKey = PinCache.KEY;
                int seconds = PinCache.remainingSeconds(accessNumber.snapshot().text);
                IntState lockout = new IntState(seconds);
                composer.updateRememberedValue(lockout);
                lockoutHolder = lockout;
            }
            IntState lockout = (IntState) lockoutHolder;
            CharSequence currentNumber = accessNumber.snapshot().text;
            Object countdown = composer.rememberedValue();
            if (countdown == empty) {
                countdown = new LockoutCountdown(accessNumber, lockout, null, (byte) 1);
                composer.updateRememberedValue(countdown);
            }
            Effects.launchedEffect((BinaryAction) countdown, composer, currentNumber);
            boolean lockedOut;
            if (lockout.getIntValue() > 0) {
                lockedOut = true;
            } else {
                lockedOut = false;
            }
            boolean checking;
            if (status == ReaderStatus.CHECKING) {
                checking = true;
            } else {
                checking = false;
            }
            // The last submitted number is read straight from the cache on every pass, so the
            // value may differ between compositions.
            String storeKey = PinCache.KEY;
            String lastNumber = PinCache.lastPin;
            boolean sameAsLast;
            if (lastNumber != null && kotlin.text.StringsKt.contentEquals(accessNumber.snapshot().text, lastNumber)) {
                sameAsLast = true;
            } else {
                sameAsLast = false;
            }
            // The wrong-number error shows only while the field still holds the rejected number.
            // Example: with status WRONG_ACCESS_NUMBER, editing one digit makes sameAsLast false
            // and clears the error.
            boolean wrongNumber = status == ReaderStatus.WRONG_ACCESS_NUMBER && sameAsLast;
            CharSequence numberText = accessNumber.snapshot().text;
            numberText.getClass();
            // Six digits, no lockout and no check in progress are required to submit.
            boolean numberValid;
            // Example: "123456" with no lockout is still refused while the status is CHECKING, so
            // the same number cannot be sent again during a check.
            check: {
                invalid: {
                    if (numberText.length() == 6 && numberText.length() <= 6) {
                        for (int index = 0; index < numberText.length(); index++) {
                            char digit = numberText.charAt(index);
                            if ('0' > digit || digit >= ':') {
                                break invalid;
                            }
                        }
                        if (!lockedOut && !checking) {
                            numberValid = true;
                            break check;
                        }
                    }
                }
                numberValid = false;
            }
            // (dirty & 0x380) == 256 means prependStatusMessage changed. The action must hold the
            // current callback and the current validity.
            boolean confirmChanged = composer.changedBoolean(numberValid) | (dirty & 0x380) == 256;
            Object confirm = composer.rememberedValue();
            if (confirmChanged || confirm == empty) {
                AccessNumberConfirmAction action = new AccessNumberConfirmAction((byte) 1);
                confirm = action;
                action.numberValid = numberValid;
                action.accessNumber = accessNumber;
                action.onSubmit = prependStatusMessage;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(confirm);
            }
            Action onConfirm = (Action) confirm;
            ChainableModifier dialogModifier = TestTags.tagged(EmptyModifier.INSTANCE, "readerCanDialog");
            // The dismiss action keeps the checking flag and is rebuilt whenever that flag flips
            // or onExitReaderClick changes.
            boolean dismissChanged = (dirty & 0x70) == 32 | composer.changedBoolean(checking);
            Object dismiss = composer.rememberedValue();
            if (dismissChanged || dismiss == empty) {
                AccessNumberDismissAction action = new AccessNumberDismissAction((byte) 1);
                dismiss = action;
                action.checking = checking;
                action.onExit = onExitReaderClick;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(dismiss);
            }
            Action onDismiss = (Action) dismiss;
            AccessNumberConfirmButton confirmButton = new AccessNumberConfirmButton((byte) 0);
            confirmButton.onConfirm = onConfirm;
            confirmButton.numberValid = numberValid;
            confirmButton.checking = checking;
            VarHandle.storeStoreFence();
            RestartableLambda confirmLambda = ComposeLambdas.composableLambda(-115855286, confirmButton, composer);
            DialogButton dismissButton = new DialogButton((byte) 1);
            dismissButton.flag = checking;
            dismissButton.action = onExitReaderClick;
            VarHandle.storeStoreFence();
            RestartableLambda dismissLambda = ComposeLambdas.composableLambda(172964104, dismissButton, composer);
            // The icon lambda gets the status and the same-as-last result, so it can tell a fresh
            // prompt from a rejected entry.
            AccessNumberIcon statusIcon = new AccessNumberIcon((byte) 3);
            statusIcon.status = status;
            statusIcon.sameAsLast = sameAsLast;
            VarHandle.storeStoreFence();
            RestartableLambda iconLambda = ComposeLambdas.composableLambda(461783494, statusIcon, composer);
            AccessNumberContent content = new AccessNumberContent();
            content.lockedOut = lockedOut;
            content.wrongNumber = wrongNumber;
            content.onConfirm = onConfirm;
            content.accessNumber = accessNumber;
            content.lockout = lockout;
            VarHandle.storeStoreFence();
            // The dialog modifier carries the "readerCanDialog" tag, and test lookups depend on
            // that exact string.
            UiKit.alertDialog(onDismiss, confirmLambda, dialogModifier, dismissLambda, iconLambda,
                    ComposeLambdas.composableLambda(606193189, content, composer), null, 0L, 0L, 0L, 0L, null,
                    composer, 1772976, 16272);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // A returned scope receives a restart object that captures the status and the two
            // callbacks.
            ScreenCallbacks restart = new ScreenCallbacks((byte) 6);
            restart.status = status;
            restart.onDismiss = onExitReaderClick;
            restart.onSubmit = prependStatusMessage;
            VarHandle.storeStoreFence();
            scope.block = restart;
        }
    }

    /**
     * Draws a clickable row: an identity icon, a name or a fallback label, and a forget button or
     * a chevron. The click handler dispatches according to action. onNfcClick and onForgetClick
     * are never compared, so on their own they never cause a rerun.
     */
    public static final void IdentityRow(String identityName, PersonAction action, MetadataRepo identityData,
            Action onForget, Action onPersonClick, Action onPairingClick, Action onNfcClick,
            Action onForgetClick, Action onCanClick, Scope composer, int changedBits) {
        String label = identityName;
        composer.startRestartGroup(-456684033);
        int dirty = changedBits | (composer.changed(identityName) ? 4 : 2)
                | (composer.changedInt(action.ordinal()) ? 32 : 16)
                | (composer.changedInstance(identityData) ? 256 : 128)
                | (composer.changedInstance(onForget) ? 2048 : 1024)
                | (composer.changedInstance(onPersonClick) ? 16384 : 8192)
                | (composer.changedInstance(onPairingClick) ? 131072 : 65536)
                | (composer.changedInstance(onCanClick) ? 67108864 : 33554432);
        // The mask covers bit 0 and nine slots. Slot 7 is still tested although onForgetClick
        // never fills it, so it keeps whatever the caller passed.
        if (composer.shouldExecute(dirty & 1, (0x2492493 & dirty) != 38347922)) {
            EmptyModifier root = EmptyModifier.INSTANCE;
            FillModifier fillWidth = SizeModifiers.FILL_MAX_WIDTH;
            // The click handler is rebuilt when onPairingClick, onCanClick, action or
            // onPersonClick reports changed. It is not rebuilt for a new onNfcClick alone.
            int clickChanged = ((dirty & 0x70000) == 131072 ? 1 : 0) | (((0xe000000 & dirty) == 67108864 ? 1 : 0)
                    | (((dirty & 0x70) == 32 ? 1 : 0) | ((0xe000 & dirty) == 16384 ? 1 : 0)));
            Object click = composer.rememberedValue();
            if (clickChanged != 0 || click == ComposerConstants.EMPTY) {
                IdentityClickHandler handler = new IdentityClickHandler((byte) 2);
                click = handler;
                handler.action = action;
                handler.onPersonClick = onPersonClick;
                handler.onCanClick = onCanClick;
                handler.onPairingClick = onPairingClick;
                handler.onNfcClick = onNfcClick;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(click);
            }
            // clickable is applied before the padding, so the 20 by 18 padding lies inside the
            // click area. The test tag "identityRow" is outermost.
            ChainableModifier rowModifier = TestTags.tagged(
                    Paddings.padding(MiscOps.clickable(fillWidth, false, null, (Action) click, 15), 20.0F, 18.0F),
                    "identityRow");
            HorizontalBias2 centerVertically = CardReaderUtils.CENTER_VERTICALLY;
            MeasurePolicy rowPolicy = RowLayouts.policy(Widgets.spacedBy(14.0F), centerVertically, composer,
                    48);
            // The row is emitted as a layout node. An insert pass creates it, any other pass
            // reuses it, and the setters then apply the policy, locals, key hash and modifier in
            // that order.
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals = composer.currentLocalMap();
            ChainableModifier materialized = Helpers.materialize(composer, rowModifier);
            LayoutNode.CONSTRUCTOR.getClass();
            Action constructor = LayoutNode.CONSTRUCTOR;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updaters.set(LayoutDefaults.setMeasurePolicy, composer, rowPolicy);
            Updaters.set(LayoutDefaults.setLocalMap, composer, locals);
            Integer keyHash = hashCode;
            Updaters.set(LayoutDefaults.setCompositeHash, composer, keyHash);
            OffsetPacker.applyKeyHash(composer);
            Updaters.set(LayoutDefaults.setModifier, composer, materialized);
            VectorImage personIcon = AppIcons.identityIcon();
            LocalKey colors = LocalColors.COLORS;
            long accentColor = ((ColorScheme) composer.consume(colors)).primary;
            IconViews.Icon(personIcon, null, SizeModifiers.size(root, 26.0F), accentColor, composer, 48, 0);
            // A null name is replaced by a resource chosen from the action's ordinal. Ordinals 1,
            // 3 and 4 each have their own text, and any other ordinal shares one.
            if (identityName == null) {
                composer.startReplaceGroup(11752466);
                int ordinal = action.ordinal();
                label = StringResources.stringResource(ordinal != 1 ? ordinal != 3 ? ordinal != 4 ? 2131361856
                        : 2131361967 : 2131361995 : 2131361793, composer);
                composer.end(false);
            } else {
                composer.startReplaceGroup(11751412);
                composer.end(false);
            }
            TextStyle bodyStyle = ((Typography) composer.consume(LocalTypographyKeys.TYPOGRAPHY)).body;
            long textColor;
            // A real name uses onSurface. A fallback label uses the dimmer onSurfaceVariant, so
            // placeholder text looks different from a real name.
            if (identityName != null) {
                composer.startReplaceGroup(364867708);
                textColor = ((ColorScheme) composer.consume(colors)).onSurface;
                composer.end(false);
            } else {
                composer.startReplaceGroup(364948277);
                textColor = ((ColorScheme) composer.consume(colors)).onSurfaceVariant;
                composer.end(false);
            }
            Texts.text(label, RowModifiers.weighted(), textColor, 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, bodyStyle, composer, 0, 0, 131064);
            // The forget button needs a non-null onForget and either a name or stored identity
            // bytes. Example: a null name with identityData holding null bytes falls through to
            // the chevron. That chevron appears only when action is not NOTHING.
            trailing: {
                noForget: {
                    if (identityName == null) {
                        if (identityData == null) {
                            break noForget;
                        }
                        int hasData;
                        // The bytes are read under identityData's lock, so the presence check does
                        // not race with writers that hold the same lock.
                        synchronized (identityData.lock) {
                            hasData = (byte[]) identityData.data != null ? 1 : 0;
                        }
                        if (hasData != 1) {
                            break noForget;
                        }
                    }
                    if (onForget != null) {
                        composer.startReplaceGroup(365195192);
                        // The button invokes onForgetClick, while its presence is decided by
                        // onForget. The tag "forgetCardIdentityButton" marks it for tests.
                        Controls.iconButton(onForgetClick,
                                TestTags.tagged(SizeModifiers.size(root, 44.0F), "forgetCardIdentityButton"), false,
                                null, null, Effects.FORGET_BUTTON_CONTENT, composer, 1572918, 60);
                        composer.end(false);
                        break trailing;
                    }
                }
                if (action != PersonAction.NOTHING) {
                    composer.startReplaceGroup(365803815);
                    VectorImage arrow = ArrowIcons.chevron();
                    long arrowColor = ((ColorScheme) composer.consume(colors)).onSurfaceVariant;
                    IconViews.Icon(arrow, null, SizeModifiers.size(root, 20.0F), arrowColor, composer, 432, 0);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(366059751);
                    composer.end(false);
                }
            }
            // end(true) closes the layout node opened by startReusableNode. It must come after the
            // trailing content so the icons stay children of the row.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // As in the other functions, a returned scope gets a restart object holding all nine
            // callbacks and values.
            IdentityRowRestart restart = new IdentityRowRestart();
            restart.identityName = identityName;
            restart.action = action;
            restart.identityData = identityData;
            restart.onForget = onForget;
            restart.onPersonClick = onPersonClick;
            restart.onPairingClick = onPairingClick;
            restart.onNfcClick = onNfcClick;
            restart.onForgetClick = onForgetClick;
            restart.onCanClick = onCanClick;
            VarHandle.storeStoreFence();
            scope.block = restart;
        }
    }
}
