package unnamed;

/** A modifier node that reads composition locals (through ByteCodec.currentValueOf). */
public interface LocalReader {
}
