package fi.zendavel.android.core;

import unnamed.CardResponse;
import unnamed.Failure;
import unnamed.FailureKind;
import unnamed.SuccessResult3;

/**
 * Card management over a CCID connection of the native core: one APDU to the card, or one escape
 * (control) command to the reader. The card's reply is written into the response buffer; success
 * holds its length.
 */
public final class NativeCardManagement {

    private NativeCardManagement() {
    }

    public static CardResponse transmitApdu(long handle, byte[] command, byte[] response, Object options) {
        if (!NativeCore.loaded) {
            return failure(FailureKind.BRIDGE_ERROR);
        }
        try {
            return toResponse(transmitApduNative(handle, command, response, options));
        } catch (LinkageError | RuntimeException e) {
            return failure(FailureKind.BRIDGE_ERROR);
        }
    }

    public static CardResponse transmitEscape(long handle, byte[] command, byte[] response, Object options) {
        if (!NativeCore.loaded) {
            return failure(FailureKind.BRIDGE_ERROR);
        }
        try {
            return toResponse(transmitEscapeNative(handle, command, response, options));
        } catch (LinkageError | RuntimeException e) {
            return failure(FailureKind.BRIDGE_ERROR);
        }
    }

    /**
     * A non-negative status is the length of the reply; a negative one is a failure code: 1 card
     * unavailable, 2 rejected, 3 transport error, 4 invalid card access, anything else a bridge
     * error.
     */
    private static CardResponse toResponse(int status) {
        if (status >= 0) {
            return new SuccessResult3(status);
        }
        FailureKind[] kinds = FailureKind.values();
        return failure(-status < kinds.length ? kinds[-status] : FailureKind.BRIDGE_ERROR);
    }

    private static Failure failure(FailureKind kind) {
        Failure failure = new Failure();
        failure.kind = kind;
        return failure;
    }

    private static native int transmitApduNative(long handle, byte[] command, byte[] response, Object options);

    private static native int transmitEscapeNative(long handle, byte[] command, byte[] response, Object options);
}
