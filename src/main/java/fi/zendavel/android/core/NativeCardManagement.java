/*
 * Forwards card commands to native code and turns its integer status into a success or failure
 * result. Every path returns a result and never throws. An unloaded core, a linkage error or a
 * runtime exception becomes BRIDGE_ERROR. getCredentialHealth builds on transmitApdu and asks for
 * each PIN's state in turn. It stops at the first failure.
 */
package fi.zendavel.android.core;

import unnamed.ActivationNeeds;
import unnamed.ActivationScheme;
import unnamed.CardResponse;
import unnamed.CipherTask;
import unnamed.CredentialHealth;
import unnamed.Failure;
import unnamed.FailureKind;
import unnamed.PinState;
import unnamed.PukState;
import unnamed.Scheme;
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
        // Checked before each call, so the native method is never reached while the core is
        // unloaded.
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
     * The card's PIN state, asked with VERIFY without a PIN for PIN1, PIN2 and the PUK: 63Cx tells
     * the tries left, 9000 full tries, and 6984 (reference data not usable) a PIN still to be set.
     */
    public static CardResponse getCredentialHealth(long handle, Object options) {
        int[] references = {CipherTask.PIN1, CipherTask.PIN2, CipherTask.PUK};
        int[] tries = new int[3];
        boolean[] unset = new boolean[3];
        for (int i = 0; i < references.length; i++) {
            // 258 bytes leave room for a 256-byte reply plus the two status bytes.
            byte[] response = new byte[258];
            // A four-byte VERIFY header with no data field asks for the reference's state without
            // presenting a PIN.
            CardResponse result = transmitApdu(handle, new byte[] {0x00, 0x20, 0x00, (byte) references[i]}, response, options);
            if (result instanceof Failure) {
                return result;
            }
            int length = (Integer) ((SuccessResult3) result).value;
            // A reply shorter than the two status bytes cannot be read.
            if (length < 2) {
                return failure(FailureKind.TRANSPORT_ERROR);
            }
            // The last two bytes form the status word. For example, a reply ending 0x63 0xC2 gives
            // 0x63C2.
            int status = ((response[length - 2] & 0xFF) << 8) | (response[length - 1] & 0xFF);
            unset[i] = status == 0x6984;
            // 9000 and 6984 both count as MAX_TRIES. Any other status goes to
            // CipherTask.triesLeft, and a negative result ends the scan as REJECTED.
            tries[i] = status == 0x9000 || unset[i] ? PinState.MAX_TRIES : CipherTask.triesLeft(status);
            if (tries[i] < 0) {
                return failure(FailureKind.REJECTED);
            }
        }
        return new SuccessResult3(new CredentialHealth(new PinState(tries[0]), new PukState(tries[1]), new PinState(tries[2]),
                Scheme.CARD_VERIFY, ActivationScheme.NONE, new ActivationNeeds(unset[0], unset[1])));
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
        // The code is negated to index FailureKind. For example, -2 selects kinds[2], and a code
        // beyond the enum falls back to BRIDGE_ERROR. Index 0 is never reached, because 0 is a
        // success of length 0.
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
