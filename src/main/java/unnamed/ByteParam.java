package unnamed;

public final class ByteParam {
    public final byte kind;

    public ByteParam(byte kind) {
        this.kind = kind;
    }
}
