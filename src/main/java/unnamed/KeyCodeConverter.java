/*
 * Gathers small helpers: packing a key code into a key value, starting a trace section, resolving
 * a string, and turning the core's qualified signature answer into a CoreSuccess or a
 * FailureResult. The parser checks the answer's shape against its status first and always zeroes
 * the input before returning.
 */
package unnamed;

import android.os.Trace;

import java.util.Arrays;

public final class KeyCodeConverter {
    private KeyCodeConverter() {
    }

    // A key value: the platform key code in the high 32 bits.
    /** The string resource id (as StringResources.stringResource). */
    public static String stringResource(int id, Scope composer) {
        return StringResources.stringResource(id, composer);
    }

    public static long keyOf(int keyCode) {
        // The cast must come before the shift, because an int shifted by 32 is left unchanged in
        // Java; here key code 21 becomes 0x1500000000.
        return ((long) keyCode) << 32;
    }

    public static void beginSection(String label) {
        Trace.beginSection(label);
    }

    /**
     * The core's answer to a qualified signature: [1, config, raw signature] on success (config a
     * CoreConfig ordinal, the signature of its length); else [status] with 0 bridge error, 2 card
     * unavailable, 3 refused ([3, tries left] for a refused PIN2: 0 is locked), 4 transport error,
     * 5 card access refused. The answer is wiped.
     */
    public static CoreOutcome parseQualifiedSignResponse(byte[] raw) {
        try {
            // An empty answer reads as status 0 and ends as a bridge error; the mask keeps the
            // byte unsigned.
            int status = raw.length == 0 ? 0 : raw[0] & 0xFF;
            if (status == 1) {
                CoreConfig[] configs = CoreConfig.values();
                // For a config whose signatureLength is 256, exactly 258 bytes are needed. The
                // byte is masked so that a value above 127 fails the range check instead of
                // indexing negatively.
                if (raw.length < 2 || (raw[1] & 0xFF) >= configs.length
                        || raw.length - 2 != configs[raw[1] & 0xFF].signatureLength) {
                    return signFailure(BridgeStatus.BRIDGE_ERROR);
                }
                SessionHandle handle = new SessionHandle((byte) 0);
                handle.kind = configs[raw[1] & 0xFF];
                // The copy is taken before the finally block wipes raw, so the handle's data
                // survives.
                handle.data = Arrays.copyOfRange(raw, 2, raw.length);
                CoreSuccess success = new CoreSuccess();
                success.handle = handle;
                return success;
            }
            // Only a refused answer may carry a second byte, so [2, 0] or [3, 1, 1] is a bridge
            // error.
            if (raw.length > (status == 3 ? 2 : 1)) {
                return signFailure(BridgeStatus.BRIDGE_ERROR);
            }
            switch (status) {
                case 2:
                    return signFailure(BridgeStatus.CARD_UNAVAILABLE);
                case 3:
                    if (raw.length == 1) {
                        return signFailure(BridgeStatus.SIGNING_REJECTED);
                    }
                    // [3, 0] is locked, and [3, n] with any other byte is a wrong PIN.
                    return signFailure(raw[1] == 0 ? BridgeStatus.PIN_LOCKED : BridgeStatus.WRONG_PIN);
                case 4:
                    return signFailure(BridgeStatus.TRANSPORT_ERROR);
                case 5:
                    return signFailure(BridgeStatus.VERIFICATION_REJECTED);
                default:
                    return signFailure(BridgeStatus.BRIDGE_ERROR);
            }
        } finally {
            Arrays.fill(raw, (byte) 0);
        }
    }

    private static FailureResult signFailure(BridgeStatus kind) {
        FailureResult failure = new FailureResult();
        failure.kind = kind;
        return failure;
    }
}
