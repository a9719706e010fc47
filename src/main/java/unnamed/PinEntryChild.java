/*
 * apply casts both arguments to String and passes them to storeCredentials, with source and
 * content as they stand on the fields, so those fields must be assigned before the first press.
 */
package unnamed;

/**
 * The pairing button of the PIN form: stores the pairing code and PIN (see
 * PinScreensKt.storeCredentials) and hands them to content.
 */
public final class PinEntryChild implements BinaryAction {
    public final byte kind;
    public MetadataRepo source;
    public BinaryAction content;
    public PinScreenState state;

    public PinEntryChild(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object pairingCode, Object pin) {
        PinScreensKt.storeCredentials((String) pairingCode, (String) pin, source, content);
        return kotlin.Unit.INSTANCE;
    }
}
