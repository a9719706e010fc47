/*
 * Each constant carries the CCID message type byte of its reply: 0x80, 0x81 or 0x82.
 */
package unnamed;

/**
 * The reply message that a CCID command expects.
 */
public enum ResponseType {
    DATA_BLOCK(0x80),
    SLOT_STATUS(0x81),
    PARAMETERS(0x82);

    public final int messageType;

    ResponseType(int messageType) {
        this.messageType = messageType;
    }
}
