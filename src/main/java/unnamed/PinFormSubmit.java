/*
 * Adapts the form's three-text callback to storeCredentials: the access number and the PIN go on,
 * the pairing code is not passed, and source and content come from fields that must be set before
 * invoke.
 */
package unnamed;

/**
 * The PIN form's submit callback: stores the access number and the PIN of the form (see
 * PinScreensKt.storeCredentials) and hands them to content.
 */
public final class PinFormSubmit implements ComposableFunction {
    public final byte kind;
    public MetadataRepo source;
    public BinaryAction content;
    public PinScreenState state;

    public PinFormSubmit(byte kind) {
        this.kind = kind;
    }

    /** The form's texts: the access number, the pairing code and the PIN. */
    @Override
    public Object invoke(Object accessNumber, Object pairingCode, Object pin) {
        PinScreensKt.storeCredentials((String) accessNumber, (String) pin, source, content);
        return kotlin.Unit.INSTANCE;
    }
}
