/*
 * Holds one CCID command's type byte, sequence number, expected response and payload in final
 * fields, and close() wipes the payload bytes and sets the closed flag.
 */
package unnamed;

import java.util.Arrays;

public final class CcidCommand implements AutoCloseable {
    public final byte type;
    public final int sequence;
    public final ResponseType response;
    /**
     * Stored apart from payload.length; the constructor keeps both as given and never compares
     * them.
     */
    public final int payloadLength;
    public final byte[] payload;
    public boolean closed;

    public CcidCommand(final int sequence_, final ResponseType response_, final int type_, final int payloadLength_, final byte[] payload_) {
        sequence = sequence_;
        response = response_;
        // The cast keeps only the low 8 bits, so a type of 0x16F is stored as 0x6F.
        type = (byte)type_;
        payloadLength = payloadLength_;
        payload = payload_;
    }

    @Override
    public final void close() {
        byte[] elementData = payload;
        // Zeroes the whole array rather than just payloadLength bytes, and the array stays
        // referenced, so any later reader sees zeros.
        Arrays.fill(elementData, 0, elementData.length, (byte) 0);
        closed = true;
    }

    @Override
    public final String toString() {
        // The slot is printed as a fixed 0, and the payload bytes are left out.
        return new StringBuilder("CcidCommand(type=").append(type).append(", slot=0, sequence=").append(sequence).append(", response=")
                .append(response).append(", payloadLength=").append(payloadLength).append(")").toString();
    }
}
