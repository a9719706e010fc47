/*
 * Runs one card operation and hands its outcome to callback, whose type depends on kind. Every
 * kind except 3 takes the PIN-change path. Both paths wipe the secret arrays they were given
 * before returning or throwing, so the poster must not reuse data or the new PIN arrays
 * afterwards. The kind 3 path also closes the PinSession and the certificate. value is passed as
 * the first argument of every CipherTask call.
 */
package unnamed;

import java.util.Arrays;

import kotlin.Unit;

/**
 * Kind 2 sets new PINs from one current code: data is the current code, extra the new PIN1 and
 * payload the new PIN2 (either may be null); the TagCallback gets SuccessResult3(Unit) or the
 * first Failure. Kind 3 makes a qualified signature: context is the PinSession holding PIN2, data
 * the hash, extra the QualifiedCertificate, payload the SessionEntry; the Transformer gets
 * SuccessResult (its handle holds the signature) or FailureResult2.
 */
public final class ProcessTagTask implements Runnable {
    public final byte kind;
    public TrustAnchorCache owner;
    public int value;
    public Object context;
    public byte[] data;
    public Object extra;
    public Object payload;
    public Object callback;

    public ProcessTagTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 3 skips the PIN-change code and its finally block; sign does its own cleanup.
        if (kind == 3) {
            ((Transformer) callback).apply(sign());
            return;
        }
        // Casts to byte[], so any other type in extra or payload fails here, before anything is
        // sent or wiped.
        byte[] newPin1 = (byte[]) extra;
        byte[] newPin2 = (byte[]) payload;
        // Starts as success, so that when both new PINs are null nothing is sent and the callback
        // still gets SuccessResult3(Unit).
        Object result = new SuccessResult3(Unit.INSTANCE);
        try {
            if (newPin1 != null) {
                result = CipherTask.pinCommand(value, 0x24, CipherTask.PIN1, data, newPin1);
            }
            // PIN2 is changed only if PIN1 was skipped or succeeded. After a failure, result keeps
            // that first non-success value and PIN2 is never sent.
            if (newPin2 != null && result instanceof SuccessResult3) {
                result = CipherTask.pinCommand(value, 0x24, CipherTask.PIN2, data, newPin2);
            }
        } finally {
            // Runs even if pinCommand throws, so the current code and both new PINs are wiped
            // before the exception propagates; in that case the callback is not called.
            Arrays.fill(data, (byte) 0);
            if (newPin1 != null) {
                Arrays.fill(newPin1, (byte) 0);
            }
            if (newPin2 != null) {
                Arrays.fill(newPin2, (byte) 0);
            }
        }
        ((TagCallback) callback).onResult(result);
    }

    /**
     * Takes the PIN from the session and sends it in a verify command. On status 0x9000 it sends
     * the hash for signing and wraps the reply, minus its status word, in a SessionHandle. Every
     * failure becomes a FailureResult2 rather than an exception.
     */
    private Object sign() {
        PinSession pinSession = (PinSession) context;
        QualifiedCertificate certificate = (QualifiedCertificate) extra;
        try {
            byte[] pin;
            // Reads the PIN and clears the session's field under the session's lock. Of several
            // tasks using the same session through this code, only one gets the PIN; the others
            // see null.
            synchronized (pinSession) {
                pin = pinSession.pin;
                pinSession.pin = null;
            }
            // A PIN that was already taken or never set yields BRIDGE_ERROR without contacting the
            // card; the finally block still closes the session and the certificate.
            if (pin == null) {
                return failure(VerificationError.BRIDGE_ERROR);
            }
            // The command is a 4-byte header (index 0 left 0), a length byte of FIELD_LENGTH, then
            // FIELD_LENGTH bytes holding the PIN padded with 0xFF. Only the first FIELD_LENGTH
            // bytes of a longer PIN are copied.
            byte[] verify = new byte[5 + CipherTask.FIELD_LENGTH];
            verify[1] = 0x20;
            verify[3] = (byte) CipherTask.PIN2;
            verify[4] = CipherTask.FIELD_LENGTH;
            Arrays.fill(verify, 5, verify.length, (byte) 0xFF);
            System.arraycopy(pin, 0, verify, 5, Math.min(pin.length, CipherTask.FIELD_LENGTH));
            // The PIN copy is wiped as soon as it is copied, and the command as soon as it is
            // sent, before the reply is examined.
            Arrays.fill(pin, (byte) 0);
            Object reply = CipherTask.transmit(value, verify);
            Arrays.fill(verify, (byte) 0);
            // transmit yields either the reply bytes or a Failure; a non-array reply is cast to
            // Failure and mapped to a VerificationError.
            if (!(reply instanceof byte[])) {
                return failure(mapTransport((Failure) reply));
            }
            int status = CipherTask.statusWord((byte[]) reply);
            // Only 0x9000 lets signing go on. Otherwise triesLeft decides: 0 gives PIN_LOCKED, a
            // positive count gives WRONG_PIN and a negative value gives VERIFICATION_REJECTED.
            if (status != 0x9000) {
                int tries = CipherTask.triesLeft(status);
                return failure(tries == 0 ? VerificationError.PIN_LOCKED
                        : tries > 0 ? VerificationError.WRONG_PIN : VerificationError.VERIFICATION_REJECTED);
            }
            // PSO: COMPUTE DIGITAL SIGNATURE; data longer than 255 bytes goes in an extended-length command.
            int header = data.length > 255 ? 7 : 5;
            // The short form is header, one length byte, the data and one trailing zero byte. The
            // extended form is header, a zero byte, two length bytes, the data and two trailing
            // zero bytes. For a 32-byte hash that is 5+32+1 = 38 bytes; for 300 bytes it is
            // 7+300+2 = 309.
            byte[] sign = new byte[header + data.length + (header == 7 ? 2 : 1)];
            sign[1] = 0x2A;
            sign[2] = (byte) 0x9E;
            sign[3] = (byte) 0x9A;
            if (header == 7) {
                // Extended length: index 4 stays 0 and indices 5 and 6 hold the length big-endian,
                // so 300 is written as 0x01, 0x2C.
                sign[5] = (byte) (data.length >> 8);
                sign[6] = (byte) data.length;
            } else {
                // The byte cast loses nothing here, since this branch only runs for lengths up to
                // 255.
                sign[4] = (byte) data.length;
            }
            // The hash starts right after whichever header was chosen, at index 5 or 7.
            System.arraycopy(data, 0, sign, header, data.length);
            reply = CipherTask.transmit(value, sign);
            if (!(reply instanceof byte[])) {
                return failure(mapTransport((Failure) reply));
            }
            byte[] answer = (byte[]) reply;
            // Any status other than 0x9000 on the signing command becomes SIGNING_REJECTED,
            // whatever its value.
            if (CipherTask.statusWord(answer) != 0x9000) {
                return failure(VerificationError.SIGNING_REJECTED);
            }
            SessionHandle handle = new SessionHandle((byte) 0);
            handle.kind = ((SessionEntry) payload).config;
            // Drops the last two bytes, the status word, and keeps the rest as the signature.
            handle.data = Arrays.copyOf(answer, answer.length - 2);
            SuccessResult success = new SuccessResult();
            success.data = handle;
            return success;
        } finally {
            // Runs on every exit from the try, early failures and exceptions included. The session
            // and certificate are closed and the hash is wiped, so the caller must not use them
            // after the task runs.
            pinSession.close();
            certificate.close();
            Arrays.fill(data, (byte) 0);
        }
    }

    /**
     * Only CARD_UNAVAILABLE and TRANSPORT_ERROR keep their meaning; any other Failure kind becomes
     * BRIDGE_ERROR.
     */
    private static VerificationError mapTransport(Failure failure) {
        return failure.kind == FailureKind.CARD_UNAVAILABLE ? VerificationError.CARD_UNAVAILABLE
                : failure.kind == FailureKind.TRANSPORT_ERROR ? VerificationError.TRANSPORT_ERROR
                : VerificationError.BRIDGE_ERROR;
    }

    private static FailureResult2 failure(VerificationError error) {
        FailureResult2 failure = new FailureResult2();
        failure.kind = error;
        return failure;
    }
}
