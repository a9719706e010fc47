package unnamed;

public final class ByteReader {
    private ByteReader() {
    }

    // The unsigned 32-bit little-endian value at offset.
    public static long readUInt32Le(int offset, byte[] bytes) {
        return (bytes[offset] & 0xFFL)
            | (bytes[offset + 1] & 0xFFL) << 8
            | (bytes[offset + 2] & 0xFFL) << 16
            | (bytes[offset + 3] & 0xFFL) << 24;
    }
}
