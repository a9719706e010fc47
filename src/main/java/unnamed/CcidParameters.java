/*
 * Holds a payload with a protocol number and card status; close wipes the payload and marks the
 * object closed, and toString shows only the payload's length, never its bytes.
 */
package unnamed;

public final class CcidParameters implements CcidResponse, AutoCloseable {
    public byte[] payload;
    public int protocolNum;
    public IccStatus cardStatus;
    public boolean closed;

    @Override
    public final void close() {
        ByteArrays.wipe(payload);
        closed = true;
    }

    @Override
    public final String toString() {
        return "CcidParameters(cardStatus=" + cardStatus + ", protocolNum=" + protocolNum + ", payloadLength=" + payload.length + ")";
    }
}
