/*
 * Builds the PC_to_RDR messages for slot 0. Slot commands are a bare 10-byte header; transfer
 * blocks have type 0x6F, a little-endian data length and the data appended. Both reject a type or
 * sequence outside one byte.
 */
package unnamed;

/**
 * Builds PC_to_RDR messages for slot 0: a 10-byte header (type, dwLength little-endian, slot,
 * sequence, three message bytes) followed by the data.
 */
public final class CcidCommands {

    /**
     * Only the type and sequence bytes are set; the length, slot and the three message-specific
     * bytes stay zero.
     */
    public static CcidCommand createSlotCommand(int type, int sequence, ResponseType response) {
        requireUnsignedByte("type", type);
        requireUnsignedByte("sequence", sequence);
        byte[] message = new byte[10];
        message[0] = (byte) type;
        message[6] = (byte) sequence;
        return new CcidCommand(sequence, response, type, 0, message);
    }

    public static CcidCommand buildTransferBlock(int sequence, byte[] data) {
        requireUnsignedByte("sequence", sequence);
        byte[] message = new byte[10 + data.length];
        message[0] = 0x6F;
        // Writes dwLength little-endian: a length of 300 (0x12C) gives the bytes 2C 01 00 00 at
        // offsets 1 to 4.
        for (int i = 0; i < 4; i++) {
            message[1 + i] = (byte) (data.length >>> i * 8);
        }
        message[6] = (byte) sequence;
        System.arraycopy(data, 0, message, 10, data.length);
        return new CcidCommand(sequence, ResponseType.DATA_BLOCK, 0x6F, data.length, message);
    }

    /**
     * Throws IllegalArgumentException for values outside 0..255 (for example 256 or -1), so the
     * later byte casts cannot wrap silently.
     */
    public static void requireUnsignedByte(String name, int value) {
        if (value < 0 || value > 255) {
            throw new IllegalArgumentException(name + " must be within 0..255: " + value);
        }
    }
}
