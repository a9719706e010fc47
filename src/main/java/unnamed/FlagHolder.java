/*
 * Serves both as a bit holder whose touch bit FlagWatcher keeps current and as a text
 * transformation that picks one of two shared transforms.
 */
package unnamed;

/**
 * Holds flag bits that its owner sets and reads; kind tells the shared instances apart. As a text
 * field's transformation, kind 1 shows the text as bullets and any other kind shows it as it is.
 */
public final class FlagHolder implements TextTransform {
    public static final int TOUCH = 1;

    public final byte kind;
    /**
     * The field is volatile, so a bit written on one thread is seen by readers on other threads;
     * TOUCH is the 0x1 bit.
     */
    public volatile int flags;

    public FlagHolder() {
        this((byte) 0);
    }

    public FlagHolder(byte kind) {
        this.kind = kind;
    }

    @Override
    public TransformedText filter(NfcTag text) {
        // Any kind other than 1, including the default 0, hands the text to Transforms.none.
        return kind == 1 ? KeyboardDefaults.PIN.filter(text) : Transforms.none.filter(text);
    }
}
