package unnamed;

// A lock object; kind tells which owner made it.
public final class ByteHolder {
    public final byte kind;

    public ByteHolder(byte kind) {
        this.kind = kind;
    }
}
