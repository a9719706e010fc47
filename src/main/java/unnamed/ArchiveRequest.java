/*
 * A mutable request: kind is fixed when it is built, while data stays settable.
 */
package unnamed;

/**
 * A read request put to an opened document; kind 2 asks for the archive held in data.
 */
public final class ArchiveRequest {
    public final byte kind;
    public byte[] data;

    public ArchiveRequest(byte kind) {
        this.kind = kind;
    }
}
