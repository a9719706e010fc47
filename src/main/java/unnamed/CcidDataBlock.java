package unnamed;

/**
 * CCID data block with card status, chain parameter and payload; closing it wipes the payload.
 */
public final class CcidDataBlock implements CcidResponse, AutoCloseable {

    public byte[] payload;
    public IccStatus cardStatus;
    public ChainParameter chainParameter;
    public boolean closed;

    @Override
    public final void close() {
        ByteArrays.wipe(payload);
        closed = true;
    }

    @Override
    public final String toString() {
        // Only the payload length is shown, so the bytes never reach logs. A null payload makes
        // this throw.
        return "CcidDataBlock(cardStatus=" + cardStatus + ", chainParameter=" + chainParameter + ", payloadLength=" + payload.length + ")";
    }
}
