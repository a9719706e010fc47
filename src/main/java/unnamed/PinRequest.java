package unnamed;

import kotlin.Unit;

import java.lang.invoke.VarHandle;
import java.nio.charset.Charset;

/**
 * Captures the PIN-dialog state and, when run, dispatches the chosen PinOperation to the cipher
 * channel with a callback carrying the same state.
 */
public final class PinRequest implements Action {
    public ox0 modeFlow;
    public boolean ready;
    public ox0 pinResultFlow;
    public Action pinCallback;
    public PinData cardData;
    public Transformer pinContext;
    public ox0 pinStateFlow;
    public PinData cardState;
    public PinData cardMeta;
    public String pinA;
    public String pin2;
    public String extraData;
    public boolean useHash1;
    public boolean useHash2;
    public ox0 loadingFlag;
    public Action onDone;
    public ox0 errorFlow;
    public PinData cardKey;
    public BlockCipherOperations pinChannel;
    public PinData cardId;
    public ox0 successFlow;
    public ox0 progressFlow;
    public PinData cardStatus;
    public String pin1;
    public PinData cardInfo;
    public String pinB;
    public MetadataRepo onStart;

    @Override
    public final Object invoke() {
        ox0 loadingFlag = this.loadingFlag;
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
        ox0 errorFlow = this.errorFlow;
        ox0 successFlow = this.successFlow;
        ox0 modeFlow = this.modeFlow;
        PinData cardState = this.cardState;
        PinData cardStatus = this.cardStatus;
        PinData cardInfo = this.cardInfo;
        PinData cardKey = this.cardKey;
        PinData cardId = this.cardId;
        PinData cardData = this.cardData;
        PinData cardMeta = this.cardMeta;
        ox0 progressFlow = this.progressFlow;
        ox0 pinStateFlow = this.pinStateFlow;
        Transformer pinContext = this.pinContext;
        ox0 pinResultFlow = this.pinResultFlow;
        Action pinCallback = this.pinCallback;
        // The loading flag is cleared before the ready check, so it ends false even when nothing
        // is dispatched.
        loadingFlag.setValue(Boolean.FALSE);
        // Without readiness or a channel nothing is sent and the unit value is returned.
        if (ready && pinChannel != null) {
            errorFlow.setValue(Boolean.TRUE);
            successFlow.setValue(null);
            // Ordinals 0 and 1 are the change operations, 2 and 3 the reset operations, and 4 is
            // handled by processTag; any other ordinal reaches the unreachable assertion.
            switch(((PinOperation) modeFlow.getValue()).ordinal()) {
                case 0:
                case 1:
                    {
                        Charset charset = io.b;
                        byte[] pin1Bytes = pin1.getBytes(charset);
                        pin1Bytes.getClass();
                        byte[] pin2Bytes = pin2.getBytes(charset);
                        pin2Bytes.getClass();
                        // Only CHANGE_PIN1 takes the encryptStream path and resets onStart; the
                        // other change ordinal is treated as PIN 2.
                        boolean isPin1 = (PinOperation) modeFlow.getValue() == PinOperation.CHANGE_PIN1;
                        String pinLabel = isPin1 ? "PIN 1" : "PIN 2";
                        // onStart is reset and onDone run before dispatch, and only for PIN 1
                        // here.
                        if (isPin1) {
                            if (onStart != null) {
                                onStart.reset();
                            }
                            if (onDone != null) {
                                onDone.run();
                            }
                        }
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
                        // Publishes the command's field writes before the command is handed to the
                        // channel, which may read it on another thread.
                        VarHandle.storeStoreFence();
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
                        Charset charset = io.b;
                        byte[] pinABytes = pinA.getBytes(charset);
                        pinABytes.getClass();
                        byte[] pin2Bytes = pin2.getBytes(charset);
                        pin2Bytes.getClass();
                        // Only RESET_PIN1 takes decryptBlocks; the other reset ordinal goes to
                        // decryptStream.
                        boolean isPin1 = (PinOperation) modeFlow.getValue() == PinOperation.RESET_PIN1;
                        String pinLabel = isPin1 ? "PIN 1" : "PIN 2";
                        if (isPin1) {
                            if (onStart != null) {
                                onStart.reset();
                            }
                            if (onDone != null) {
                                onDone.run();
                            }
                        }
                        // Mode byte 1 marks the command as a reset, against 0 for a change.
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
                        Charset charset = io.b;
                        byte[] pinBBytes = pinB.getBytes(charset);
                        pinBBytes.getClass();
                        byte[] pin2Bytes = null;
                        // pin2 is encoded only when useHash1 is set and extraData only when
                        // useHash2 is set; otherwise null is passed for each.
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
                        // With no PinState yet, the source falls back to PRESET_PIN.
                        PinSource pinSource = pinState != null ? pinState.source : PinSource.PRESET_PIN;
                        // In this branch onStart and onDone always run, whichever PIN is involved.
                        if (onStart != null) {
                            onStart.reset();
                        }
                        if (onDone != null) {
                            onDone.run();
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
            Assertions.noWhenBranchMatched();
            return null;
        }
        return Unit.INSTANCE;
    }
}
