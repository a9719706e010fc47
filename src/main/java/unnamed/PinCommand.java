/*
 * A result callback that writes the channel's answer into shared states. onResult clears the error
 * flag and publishes the result whatever its type, and only a SuccessResult3 also blanks the card
 * fields.
 */
package unnamed;

/**
 * Carries the PIN dialog's state to the PIN channel and, when the channel answers, ends the
 * busy state and publishes the result; on success the entered values are cleared.
 */
public class PinCommand implements BlockCallback {
    public final byte mode;
    public String label;
    public boolean isPin1;
    public MetadataRepo onStart;
    public Action onDone;
    public MutableState errorFlow;
    public MutableState cardState;
    public MutableState cardStatus;
    public MutableState cardInfo;
    public MutableState cardKey;
    public MutableState cardId;
    public MutableState cardData;
    public MutableState cardMeta;
    public MutableState successFlow;
    public MutableState progressFlow;
    public BlockCipherOperations cipher;
    public MutableState pinStateFlow;
    public Transformer pinContext;
    public MutableState pinResultFlow;
    public MutableState modeFlow;

    public PinCommand(byte mode) {
        this.mode = mode;
    }

    @Override
    public void onResult(Object result) {
        // Cleared for every result, failures included, so a failure shows only through the
        // published result.
        errorFlow.setValue(Boolean.FALSE);
        successFlow.setValue(result);
        if (result instanceof SuccessResult3) {
            // Each card field is set to an empty string, and fields that were never set are
            // skipped rather than failing.
            MutableState[] fields = {cardState, cardStatus, cardInfo, cardKey, cardId, cardData, cardMeta};
            for (MutableState field : fields) {
                if (field != null) {
                    field.setValue("");
                }
            }
        }
    }
}
