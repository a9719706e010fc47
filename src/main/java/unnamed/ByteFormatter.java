package unnamed;

/**
 * Formats one byte as text; kind 29 writes two lowercase hex digits.
 */
public final class ByteFormatter implements Transformer {
    public final byte kind;

    public ByteFormatter(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return String.format("%02x", ((Byte) value) & 0xFF);
    }
}
