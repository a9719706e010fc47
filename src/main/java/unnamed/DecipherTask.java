/*
 * Runs one PIN reset command on the calling thread and reports its result through callback.
 */
package unnamed;

import java.util.Arrays;

/**
 * Unblocks a PIN with the PUK and sets its new value (RESET RETRY COUNTER): kind 0 PIN2, kind 1
 * PIN1. input is the PUK, output the new PIN; both are wiped.
 */
public final class DecipherTask implements Runnable {
    public final byte kind;
    public TrustAnchorCache owner;
    public int value;
    public byte[] input;
    public byte[] output;
    public BlockCallback callback;

    public DecipherTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 1 selects PIN2, not just 0.
        int reference = kind == 1 ? CipherTask.PIN1 : CipherTask.PIN2;
        Object result;
        try {
            result = CipherTask.pinCommand(value, 0x2C, reference, input, output);
        } finally {
            Arrays.fill(input, (byte) 0);
            Arrays.fill(output, (byte) 0);
        }
        callback.onResult(result);
    }
}
