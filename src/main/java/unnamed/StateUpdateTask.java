/*
 * Runs one card job by sending APDUs through CipherTask.transmit. Kind 5 selects and reads the
 * certificate file, parses it and hands the result to a Transformer. Any other kind probes PIN1,
 * PIN2 and PUK with VERIFY commands that carry no PIN, then reports a CredentialHealth or a
 * failure to a StatusCallback. callback must be set to the matching type before run, or the cast
 * fails.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

/**
 * Kind 4 reads the card's PIN status (tries left of PIN1, PIN2 and the PUK, from VERIFY without
 * a PIN) and hands the StatusCallback SuccessResult3(CredentialHealth) or a Failure. Kind 5 reads
 * the qualified certificate (EF DDCE) and hands the Transformer a QualifiedCertificate or a
 * CertificateErrorResult (CARD_UNAVAILABLE when the card does not answer).
 */
public final class StateUpdateTask implements Runnable {
    /** File id of the qualified signing certificate. */
    public static final int QUALIFIED_CERTIFICATE_FILE = 0xDDCE;

    public final byte kind;
    public TrustAnchorCache owner;
    /**
     * Card handle passed as the first argument of every transmit call.
     */
    public int value;
    public Object callback;

    public StateUpdateTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every kind other than 5, not only 4, runs the PIN probe.
        if (kind == 5) {
            ((Transformer) callback).apply(readCertificate());
            return;
        }
        // Counts for PIN1, PIN2 and PUK, in the order of references.
        int[] tries = new int[3];
        int[] references = {CipherTask.PIN1, CipherTask.PIN2, CipherTask.PUK};
        for (int i = 0; i < references.length; i++) {
            // VERIFY (INS 0x20) with P2 set to the reference and no data field asks only for the
            // status of that reference.
            Object reply = CipherTask.transmit(value, new byte[] {0x00, 0x20, 0x00, (byte) references[i]});
            // A non-byte[] reply goes to the callback unchanged as the result, and the remaining
            // references are not tried.
            if (!(reply instanceof byte[])) {
                ((StatusCallback) callback).onResult(reply);
                return;
            }
            int status = CipherTask.statusWord((byte[]) reply);
            // A 9000 reply is counted as PinState.MAX_TRIES; any other status word is decoded by
            // CipherTask.triesLeft.
            tries[i] = status == 0x9000 ? PinState.MAX_TRIES : CipherTask.triesLeft(status);
            // A negative count from triesLeft ends the probe with a REJECTED failure, with no
            // partial result.
            if (tries[i] < 0) {
                ((StatusCallback) callback).onResult(CipherTask.failure(FailureKind.REJECTED));
                return;
            }
        }
        // Builds the health from the three counts, with fixed scheme, activation and needs values.
        CredentialHealth health = new CredentialHealth(new PinState(tries[0]), new PukState(tries[1]),
                new PinState(tries[2]), Scheme.CARD_VERIFY, ActivationScheme.NONE, new ActivationNeeds(false, false));
        ((StatusCallback) callback).onResult(new SuccessResult3(health));
    }

    private Object readCertificate() {
        // SELECT with P1 0x02 and P2 0x0C (no response data requested); the data field is the two
        // bytes of the file id, high byte first.
        byte[] select = {0x00, (byte) 0xA4, 0x02, 0x0C, 0x02, (byte) (QUALIFIED_CERTIFICATE_FILE >> 8),
                (byte) QUALIFIED_CERTIFICATE_FILE};
        Object reply = CipherTask.transmit(value, select);
        if (!(reply instanceof byte[])) {
            return error(CertificateErrorCode.CARD_UNAVAILABLE);
        }
        // Any status other than 9000 on SELECT is reported as an unparseable certificate, not as a
        // missing card.
        if (CipherTask.statusWord((byte[]) reply) != 0x9000) {
            return error(CertificateErrorCode.CERTIFICATE_UNPARSEABLE);
        }
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        // READ BINARY in chunks of 0xE0 bytes until the card gives a shorter one.
        while (true) {
            // The read offset equals the bytes collected so far and is sent as P1 (high) and P2
            // (low); Le 0xE0 asks for 224 bytes.
            int offset = content.size();
            reply = CipherTask.transmit(value, new byte[] {0x00, (byte) 0xB0, (byte) (offset >> 8), (byte) offset,
                    (byte) 0xE0});
            if (!(reply instanceof byte[])) {
                return error(CertificateErrorCode.CARD_UNAVAILABLE);
            }
            byte[] chunk = (byte[]) reply;
            int status = CipherTask.statusWord(chunk);
            // 6B00 is accepted only after the first chunk, ending a file whose length is a
            // multiple of 224; at offset 0 it is an error.
            if (status != 0x9000 && !(status == 0x6B00 && offset > 0)) {
                return error(CertificateErrorCode.CERTIFICATE_UNPARSEABLE);
            }
            // Drops the two trailing status bytes; a reply made of only its status word adds
            // nothing.
            content.write(chunk, 0, chunk.length - 2);
            // Example: a 500-byte file comes back as 224, 224, then 52 bytes, and the short chunk
            // ends the loop.
            if (status != 0x9000 || chunk.length - 2 < 0xE0) {
                break;
            }
        }
        byte[] der = content.toByteArray();
        X509Certificate certificate = TrustAnchorCache.parseCertificate(der);
        if (certificate == null) {
            // Zeroes the collected bytes before returning the error.
            Arrays.fill(der, (byte) 0);
            return error(CertificateErrorCode.CERTIFICATE_UNPARSEABLE);
        }
        // Any RSA key is labelled RSA_2048 and every other key type ECDSA_P384; key size and curve
        // are not checked.
        KeyProfile profile = certificate.getPublicKey() instanceof RSAPublicKey
                ? KeyProfile.RSA_2048 : KeyProfile.ECDSA_P384;
        return new QualifiedCertificate(profile, der);
    }

    /**
     * Builds an error result whose only field set is its code.
     */
    private static CertificateErrorResult error(CertificateErrorCode code) {
        CertificateErrorResult result = new CertificateErrorResult();
        result.code = code;
        return result;
    }
}
