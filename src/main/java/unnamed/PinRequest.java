/*
 * Runs one PIN operation chosen by the PinOperation held in modeFlow. loadingFlag is always
 * cleared first. Nothing else happens unless ready is true and pinChannel is present. Then
 * errorFlow is set to TRUE and successFlow cleared. Ordinals 0–1 change a PIN, 2–3 reset one, and
 * 4 calls processTag. Each branch encodes its strings as UTF-8 and copies every state holder into
 * a callback object that pinChannel receives, so results reach the UI through those shared
 * MutableState objects.
 */
package unnamed;

import kotlin.Unit;
import kotlin.text.Charsets;

import java.lang.invoke.VarHandle;
import java.nio.charset.Charset;

public final class PinRequest implements Action {
    /**
     * Holds the PinOperation whose ordinal selects the branch; a null or non-PinOperation value
     * makes invoke throw.
     */
    public MutableState modeFlow;
    public boolean ready;
    /**
     * Holds a PinState or null; in the processTag branch its source picks the PinSource,
     * defaulting to PRESET_PIN.
     */
    public MutableState pinResultFlow;
    public Action pinCallback;
    public MutableState cardData;
    public Transformer pinContext;
    public MutableState pinStateFlow;
    public MutableState cardState;
    public MutableState cardMeta;
    public String pinA;
    /**
     * Encoded in the change and reset branches, and in the processTag branch only when useHash1 is
     * true.
     */
    public String pin2;
    /**
     * Encoded only when useHash2 is true, in the processTag branch.
     */
    public String extraData;
    public boolean useHash1;
    public boolean useHash2;
    public MutableState loadingFlag;
    public Action onDone;
    public MutableState errorFlow;
    public MutableState cardKey;
    public BlockCipherOperations pinChannel;
    public MutableState cardId;
    public MutableState successFlow;
    public MutableState progressFlow;
    public MutableState cardStatus;
    public String pin1;
    public MutableState cardInfo;
    public String pinB;
    public MetadataRepo onStart;

    @Override
    public final Object invoke() {
        MutableState loadingFlag = this.loadingFlag;
        boolean ready = this.ready;
        BlockCipherOperations pinChannel = this.pinChannel;
        String pin1 = this.pin1;
        String pin2 = this.pin2;
        MetadataRepo onStart = this.onStart;
        Action onDone = this.onDone;
        String pinA = this.pinA;
        String pinB = this.pinB;
        boolean useHash1 = this.useHash1;
        boolean useHash2 = this.useHash2;
        String extraData = this.extraData;
        MutableState errorFlow = this.errorFlow;
        MutableState successFlow = this.successFlow;
        MutableState modeFlow = this.modeFlow;
        MutableState cardState = this.cardState;
        MutableState cardStatus = this.cardStatus;
        MutableState cardInfo = this.cardInfo;
        MutableState cardKey = this.cardKey;
        MutableState cardId = this.cardId;
        MutableState cardData = this.cardData;
        MutableState cardMeta = this.cardMeta;
        MutableState progressFlow = this.progressFlow;
        MutableState pinStateFlow = this.pinStateFlow;
        Transformer pinContext = this.pinContext;
        MutableState pinResultFlow = this.pinResultFlow;
        Action pinCallback = this.pinCallback;
        // Cleared before the gate, so loadingFlag becomes false even when invoke does nothing
        // else.
        loadingFlag.setValue(Boolean.FALSE);
        // When not ready or no channel is set, invoke returns Unit without touching any other
        // state.
        if (ready && pinChannel != null) {
            // Both flows are reset before dispatch, so a callback can only publish a fresh success
            // value.
            errorFlow.setValue(Boolean.TRUE);
            successFlow.setValue(null);
            switch(((PinOperation) modeFlow.getValue()).ordinal()) {
                case 0:
                case 1:
                    {
                        Charset charset = Charsets.UTF_8;
                        byte[] pin1Bytes = pin1.getBytes(charset);
                        pin1Bytes.getClass();
                        byte[] pin2Bytes = pin2.getBytes(charset);
                        pin2Bytes.getClass();
                        // modeFlow is read again here; only CHANGE_PIN1 counts as PIN 1, and any
                        // other mode in this branch is labelled "PIN 2".
                        boolean isPin1 = (PinOperation) modeFlow.getValue() == PinOperation.CHANGE_PIN1;
                        String pinLabel = isPin1 ? "PIN 1" : "PIN 2";
                        // onStart is reset and onDone invoked only for PIN 1, and both run before
                        // the command is built.
                        if (isPin1) {
                            if (onStart != null) {
                                onStart.reset();
                            }
                            if (onDone != null) {
                                onDone.invoke();
                            }
                        }
                        // The constructor byte is 0 for change and 1 for reset, and both branches
                        // fill the same fields.
                        PinCommand command = new PinCommand((byte) 0);
                        command.label = pinLabel;
                        command.isPin1 = isPin1;
                        command.onStart = onStart;
                        command.onDone = onDone;
                        command.errorFlow = errorFlow;
                        command.cardState = cardState;
                        command.cardStatus = cardStatus;
                        command.cardInfo = cardInfo;
                        command.cardKey = cardKey;
                        command.cardId = cardId;
                        command.cardData = cardData;
                        command.cardMeta = cardMeta;
                        command.successFlow = successFlow;
                        command.progressFlow = progressFlow;
                        command.cipher = pinChannel;
                        command.pinStateFlow = pinStateFlow;
                        command.pinContext = pinContext;
                        command.pinResultFlow = pinResultFlow;
                        command.modeFlow = modeFlow;
                        // Keeps the field stores above from being reordered after later stores, so
                        // a thread that picks up the command from pinChannel sees it fully filled.
                        VarHandle.storeStoreFence();
                        // Example: mode CHANGE_PIN1 gives label "PIN 1" and encryptStream; any
                        // other change mode gives "PIN 2" and encryptBlocks.
                        if (isPin1) {
                            pinChannel.encryptStream(pin1Bytes, pin2Bytes, command);
                            return Unit.INSTANCE;
                        } else {
                            pinChannel.encryptBlocks(pin1Bytes, pin2Bytes, command);
                            return Unit.INSTANCE;
                        }
                    }
                case 2:
                case 3:
                    {
                        Charset charset = Charsets.UTF_8;
                        // The reset branch sends pinA in place of pin1, with pin2 as the second
                        // argument.
                        byte[] pinABytes = pinA.getBytes(charset);
                        pinABytes.getClass();
                        byte[] pin2Bytes = pin2.getBytes(charset);
                        pin2Bytes.getClass();
                        boolean isPin1 = (PinOperation) modeFlow.getValue() == PinOperation.RESET_PIN1;
                        String pinLabel = isPin1 ? "PIN 1" : "PIN 2";
                        if (isPin1) {
                            if (onStart != null) {
                                onStart.reset();
                            }
                            if (onDone != null) {
                                onDone.invoke();
                            }
                        }
                        PinCommand command = new PinCommand((byte) 1);
                        command.label = pinLabel;
                        command.isPin1 = isPin1;
                        command.onStart = onStart;
                        command.onDone = onDone;
                        command.errorFlow = errorFlow;
                        command.cardState = cardState;
                        command.cardStatus = cardStatus;
                        command.cardInfo = cardInfo;
                        command.cardKey = cardKey;
                        command.cardId = cardId;
                        command.cardData = cardData;
                        command.cardMeta = cardMeta;
                        command.successFlow = successFlow;
                        command.progressFlow = progressFlow;
                        command.cipher = pinChannel;
                        command.pinStateFlow = pinStateFlow;
                        command.pinContext = pinContext;
                        command.pinResultFlow = pinResultFlow;
                        command.modeFlow = modeFlow;
                        VarHandle.storeStoreFence();
                        // Here PIN 1 goes to decryptBlocks and PIN 2 to decryptStream.
                        if (isPin1) {
                            pinChannel.decryptBlocks(pinABytes, pin2Bytes, command);
                            return Unit.INSTANCE;
                        } else {
                            pinChannel.decryptStream(pinABytes, pin2Bytes, command);
                            return Unit.INSTANCE;
                        }
                    }
                case 4:
                    {
                        Charset charset = Charsets.UTF_8;
                        byte[] pinBBytes = pinB.getBytes(charset);
                        pinBBytes.getClass();
                        byte[] pin2Bytes = null;
                        // Disabled flags leave these arrays null, and processTag receives the
                        // nulls as they are, both as arguments and through args.
                        if (useHash1) {
                            pin2Bytes = pin2.getBytes(charset);
                            pin2Bytes.getClass();
                        }
                        byte[] extraBytes = null;
                        if (useHash2) {
                            extraBytes = extraData.getBytes(charset);
                            extraBytes.getClass();
                        }
                        PinState pinState = (PinState) pinResultFlow.getValue();
                        PinSource pinSource = pinState != null ? pinState.source : PinSource.PRESET_PIN;
                        // Unlike the change and reset branches, this branch resets onStart and
                        // invokes onDone for every call.
                        if (onStart != null) {
                            onStart.reset();
                        }
                        if (onDone != null) {
                            onDone.invoke();
                        }
                        PinRequestArgs args = new PinRequestArgs();
                        args.hash1 = pin2Bytes;
                        args.hash2 = extraBytes;
                        args.onStart = onStart;
                        args.onDone = onDone;
                        args.pinCallback = pinCallback;
                        args.errorFlow = errorFlow;
                        args.cardState = cardState;
                        args.cardStatus = cardStatus;
                        args.cardInfo = cardInfo;
                        args.cardKey = cardKey;
                        args.cardId = cardId;
                        args.cardData = cardData;
                        args.cardMeta = cardMeta;
                        args.successFlow = successFlow;
                        args.progressFlow = progressFlow;
                        // The channel is stored in args and kept in cipherOps by the same
                        // assignment, so the call below goes to the same pinChannel.
                        BlockCipherOperations cipherOps = args.cipher = pinChannel;
                        args.pinStateFlow = pinStateFlow;
                        args.pinContext = pinContext;
                        args.pinResultFlow = pinResultFlow;
                        args.modeFlow = modeFlow;
                        VarHandle.storeStoreFence();
                        cipherOps.processTag(pinSource, pinBBytes, pin2Bytes, extraBytes, args);
                        return Unit.INSTANCE;
                    }
            }
            // Reached only for an ordinal outside 0–4; if noWhenBranchMatched returns, invoke
            // yields null rather than Unit.
            Assertions.noWhenBranchMatched();
            return null;
        }
        return Unit.INSTANCE;
    }
}
