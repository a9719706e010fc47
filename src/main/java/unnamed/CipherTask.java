/*
 * Changes a card PIN and reports the outcome through a callback. run picks the key reference from
 * kind and calls pinCommand. pinCommand packs both PINs into one APDU, sends it with transmit,
 * reads the status word with statusWord, and maps it to success or to a Failure, using triesLeft
 * to tell a refused PIN from other errors. Every buffer that held a PIN is zeroed in a finally
 * block.
 */
package unnamed;

import fi.zendavel.android.core.NativeCardManagement;

import java.util.Arrays;

import kotlin.Unit;

/**
 * Changes a PIN on the card over its connection (value is the connection's handle): kind 0 PIN2,
 * kind 1 PIN1, with CHANGE REFERENCE DATA carrying the current and the new PIN. The callback gets
 * SuccessResult3(Unit) or a Failure; both PIN buffers are wiped.
 */
public final class CipherTask implements Runnable {
    public static final int PIN1 = 0x01;
    public static final int PIN2 = 0x85;
    public static final int PUK = 0x02;
    /** The card access number, the reader's access number over USB. */
    public static final int CAN = 0x0C;
    /** Each PIN goes to the card in a field of this many bytes, padded with 0xFF. */
    public static final int FIELD_LENGTH = 12;

    public final byte kind;
    public TrustAnchorCache owner;
    public int value;
    public byte[] input;
    public byte[] output;
    public BlockCallback callback;

    public CipherTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // kind 1 selects PIN1 (0x01); any other kind, 0 included, selects PIN2 (0x85).
        int reference = kind == 1 ? PIN1 : PIN2;
        Object result;
        // input and output must be set before run. The finally block wipes them even when
        // pinCommand throws, and in that case the callback is never called.
        try {
            result = pinCommand(value, 0x24, reference, input, output);
        } finally {
            Arrays.fill(input, (byte) 0);
            Arrays.fill(output, (byte) 0);
        }
        callback.onResult(result);
    }

    /**
     * Sends a PIN command (CHANGE REFERENCE DATA 0x24 or RESET RETRY COUNTER 0x2C) with two padded
     * PIN fields; a wrong or blocked PIN is REJECTED.
     */
    public static Object pinCommand(int handle, int instruction, int reference, byte[] first, byte[] second) {
        // An oversized PIN is refused before anything is built or sent.
        if (first.length > FIELD_LENGTH || second.length > FIELD_LENGTH) {
            return failure(FailureKind.REJECTED);
        }
        // The layout is 5 header bytes (class 0, instruction, P1 0, reference, length 24) followed
        // by two 12-byte fields. A 4-byte PIN fills bytes 5 to 8 and leaves 9 to 16 as 0xFF; the
        // second PIN starts at byte 17, for 29 bytes in all.
        byte[] apdu = new byte[5 + 2 * FIELD_LENGTH];
        apdu[1] = (byte) instruction;
        apdu[3] = (byte) reference;
        apdu[4] = (byte) (2 * FIELD_LENGTH);
        Arrays.fill(apdu, 5, apdu.length, (byte) 0xFF);
        System.arraycopy(first, 0, apdu, 5, first.length);
        System.arraycopy(second, 0, apdu, 5 + FIELD_LENGTH, second.length);
        try {
            Object reply = transmit(handle, apdu);
            // A reply that is not a byte array is the transport's Failure and is passed on
            // unchanged.
            if (!(reply instanceof byte[])) {
                return reply;
            }
            int status = statusWord((byte[]) reply);
            if (status == 0x9000) {
                return new SuccessResult3(Unit.INSTANCE);
            }
            // 0x63C2 gives 2 tries and 0x6983 gives 0, and both become REJECTED; a status such as
            // 0x6A80 gives -1 and becomes BRIDGE_ERROR.
            return failure(triesLeft(status) >= 0 ? FailureKind.REJECTED : FailureKind.BRIDGE_ERROR);
        } finally {
            // The APDU holds both PINs in clear, so it is zeroed whether transmit returns or
            // throws.
            Arrays.fill(apdu, (byte) 0);
        }
    }

    /** One APDU to the card: the reply (data and status word), or the Failure of the transport. */
    public static Object transmit(int handle, byte[] apdu) {
        // 258 bytes leaves room for 256 data bytes plus the two status bytes.
        byte[] response = new byte[258];
        CardResponse result = NativeCardManagement.transmitApdu(handle, apdu, response, null);
        if (result instanceof Failure) {
            return result;
        }
        int length = (Integer) ((SuccessResult3) result).value;
        // A reply shorter than two bytes has no status word, and statusWord needs at least two
        // bytes to read one.
        if (length < 2) {
            return failure(FailureKind.TRANSPORT_ERROR);
        }
        return Arrays.copyOf(response, length);
    }

    public static int statusWord(byte[] reply) {
        // Reads the last two bytes big-endian. Masking with 0xFF keeps a byte such as 0x90 from
        // sign-extending, so a reply ending 90 00 gives 0x9000.
        return ((reply[reply.length - 2] & 0xFF) << 8) | (reply[reply.length - 1] & 0xFF);
    }

    /** Tries left told by a status word: 63Cx gives x, 6983 (blocked) gives 0, others -1. */
    public static int triesLeft(int status) {
        // For example, 0x63C3 with its low nibble masked off leaves 0x63C0, so 3 tries are left.
        if ((status & 0xFFF0) == 0x63C0) {
            return status & 0x0F;
        }
        return status == 0x6983 ? 0 : -1;
    }

    public static Failure failure(FailureKind kind) {
        Failure failure = new Failure();
        failure.kind = kind;
        return failure;
    }
}
