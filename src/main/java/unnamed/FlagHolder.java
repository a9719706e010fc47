package unnamed;

/**
 * Holds flag bits that its owner sets and reads; kind tells the shared instances apart.
 */
public final class FlagHolder {
    public static final int TOUCH = 1;

    public final byte kind;
    public volatile int flags;

    public FlagHolder() {
        this((byte) 0);
    }

    public FlagHolder(byte kind) {
        this.kind = kind;
    }
}
