package stubs.card;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Arrays;

/**
 * Stand-in for the app's card library (libzendavel_core.so): the JNI shim stubs/native/zendavel_core.c
 * calls these static methods, one per `native` method of fi.zendavel.android.core, with the same
 * name and signature. They play the card core in front of {@link IdCard} (the card, replaceable
 * through {@link #card}).
 *
 * Byte formats: status results are [code] with 0 bridge error, 2 card unavailable, 3 rejected,
 * 4 transport error, 5 invalid card access, or [1, ...] for success; a refused PIN or CAN is
 * [3, tries left]. Probe: [1, 0, CAN tries left]. Connect: [1, 5, header(5), holder data], the
 * header being trust version, challenge valid (0/1), session number (3 bytes), and holder data a
 * list of (tag, length(2), UTF-8 value): 1 surname, 2 given names, 3 ID code, 4 nationality,
 * 5 issuer, 6 valid from, 7 valid until, 8 document number. Qualified certificate: [1, profile 1,
 * DER] (profile 1 = ECC P-384). Signatures: [1, DER ECDSA signature]; a qualified signature is
 * [1, 1 (ECC P-384), raw r||s of 48 bytes each]. CCID transmit: reply length written into the
 * response buffer, or minus a failure code (1 card unavailable, 2 rejected, 3 transport error).
 * CCID session open: [1, authentication certificate] or [0, reason] (5 bridge error); preflight:
 * [1] or [0, slot status] (0 no card). A CCID handle is the reader connection's file descriptor
 * (the app's CardConnection.nativeHandle); 0 stands for no connection.
 */
public final class CoreNatives {
    public static volatile IdCard card = new IdCard();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int sessionNumber;
    private static boolean sessionOpen;
    private static boolean challengeValid;

    private CoreNatives() {
    }

    // NativeCore
    public static byte[] trustAnchorNative() {
        return card.documentSignerKey.getPublic().getEncoded();
    }

    public static int trustVersionNative() {
        return 1;
    }

    public static boolean isTrustedKeyNative(byte[] key) {
        return Arrays.equals(key, trustAnchorNative());
    }

    public static synchronized String currentSessionIdNative() {
        return sessionOpen ? "nfc-" + sessionNumber : null;
    }

    // NativeCardCa
    public static byte[] primaryCertificateNative() {
        return card.caCertificate.clone();
    }

    public static byte[] secondaryCertificateNative() {
        return card.rootCertificate.clone();
    }

    // NativeVerification
    public static boolean isAvailableNative() {
        return true;
    }

    public static synchronized boolean isChallengeValidNative() {
        return sessionOpen && challengeValid;
    }

    // NativeCardManagement (CCID)
    public static int transmitApduNative(long handle, byte[] command, byte[] response, Object options) {
        if (handle == 0) {
            return -1;
        }
        return copyReply(card.transmit(command), response);
    }

    public static byte[] openSessionNative(long handle, Object options) {
        if (handle == 0) {
            return new byte[] {0, 5};
        }
        return success(card.authCertificate.clone());
    }

    public static byte[] preflightNative(long handle, Object options) {
        return handle == 0 ? new byte[] {0, 0} : new byte[] {1};
    }

    /** Reader control: 0x01 reads the ATR of the card in the slot; other commands are refused. */
    public static int transmitEscapeNative(long handle, byte[] command, byte[] response, Object options) {
        if (handle == 0) {
            return -1;
        }
        if (command.length != 1 || command[0] != 0x01) {
            return -2;
        }
        return copyReply(IdCard.ATR, response);
    }

    // NativeContactlessCore
    public static byte[] contactlessQualifiedSignNative(byte[] pin, int orientation, byte[] challenge, byte[] hash,
            byte[] extra, Object options) {
        int sw = card.verify(IdCard.PIN2, pin);
        if (sw != 0x9000) {
            return refused(IdCard.PIN2);
        }
        byte[] der = card.signHash(hash);
        if (der == null) {
            return new byte[] {3, 0};
        }
        byte[] out = new byte[2 + 96];
        out[0] = 1;
        out[1] = 1;
        // DER SEQUENCE { INTEGER r, INTEGER s } -> r and s as 48-byte unsigned big-endian values.
        int i = (der[1] & 0x80) != 0 ? 2 + (der[1] & 0x7F) : 2;
        for (int part = 0; part < 2; part++) {
            int length = der[i + 1] & 0xFF;
            int start = i + 2;
            int skip = Math.max(0, length - 48);
            System.arraycopy(der, start + skip, out, 2 + part * 48 + 48 - (length - skip), length - skip);
            i = start + length;
        }
        return out;
    }

    public static byte[] contactlessReadQualifiedCertificateNative(byte[] pin, Object options) {
        if (card.verify(IdCard.PIN2, pin) != 0x9000) {
            return refused(IdCard.PIN2);
        }
        byte[] der = card.signCertificate;
        byte[] out = new byte[der.length + 2];
        out[0] = 1;
        out[1] = 1;
        System.arraycopy(der, 0, out, 2, der.length);
        return out;
    }

    public static byte[] probeCardAccessNative(int hint, Object options) {
        int left = card.triesLeft(IdCard.CAN);
        return left == 0 ? new byte[] {5} : new byte[] {1, 0, (byte) left};
    }

    public static byte[] contactlessAuthenticateAndSignNative(byte[] pin, int keyType, byte[] challenge, byte[] extra,
            Object options) {
        if (card.verify(IdCard.PIN1, pin) != 0x9000) {
            return refused(IdCard.PIN1);
        }
        // Key types 4-7 and 12-15 take a digest made already (CoreUtils.mapKeyType), signed as it stands.
        return success((keyType & 4) != 0 ? card.authenticateDigest(challenge) : card.authenticate(challenge));
    }

    // NativeQualifiedCore (CCID): the same PIN2 check and signature as over the contactless chip.
    public static byte[] qualifiedSignNative(Object profile, int orientation, byte[] pin, byte[] data, byte[] extra,
            Object access) {
        return contactlessQualifiedSignNative(pin, orientation, null, data, extra, access);
    }

    // NativeContactlessSession
    public static synchronized byte[] contactlessAuthenticateAndSignOnSessionNative(int keyType, byte[] pin,
            byte[] challenge, Object session) {
        if (!sessionOpen) {
            return new byte[] {2};
        }
        return contactlessAuthenticateAndSignNative(pin, keyType, challenge, null, session);
    }

    public static synchronized byte[] contactlessConnectNative(byte[] can, Object session) {
        int sw = card.verify(IdCard.CAN, can);
        if (sw == 0x6983) {
            return new byte[] {5};
        }
        if (sw != 0x9000) {
            return refused(IdCard.CAN);
        }
        sessionOpen = true;
        sessionNumber++;
        challengeValid = checkChip();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 7: the same answer from a card that needs activation.
        out.write(card.activationRequired ? 7 : 1);
        out.write(5);
        out.write(trustVersionNative());
        out.write(challengeValid ? 1 : 0);
        out.write(sessionNumber >> 16);
        out.write(sessionNumber >> 8);
        out.write(sessionNumber);
        IdCard c = card;
        String[] fields = {c.surname, c.givenNames, c.idCode, c.nationality, c.issuer, c.validFrom, c.validUntil,
                c.documentNumber};
        for (int i = 0; i < fields.length; i++) {
            byte[] value = fields[i].getBytes(StandardCharsets.UTF_8);
            out.write(i + 1);
            out.write(value.length >> 8);
            out.write(value.length);
            out.write(value, 0, value.length);
        }
        // 9: the authentication certificate, which the session keeps for the keychain.
        byte[] certificate = c.authCertificate;
        out.write(9);
        out.write(certificate.length >> 8);
        out.write(certificate.length);
        out.write(certificate, 0, certificate.length);
        return out.toByteArray();
    }

    public static synchronized int contactlessCloseNative() {
        sessionOpen = false;
        challengeValid = false;
        return 0;
    }

    public static synchronized byte[] readFacePhotoOnSessionNative(Object session) {
        return sessionOpen ? card.photo.clone() : new byte[0];
    }

    public static byte[] readFacePhotoWithCanNative(byte[] can, Object options) {
        return card.verify(IdCard.CAN, can) == 0x9000 ? card.photo.clone() : new byte[0];
    }

    /** The core's challenge to the chip, checked against the trust anchor's key. */
    private static boolean checkChip() {
        byte[] challenge = new byte[32];
        RANDOM.nextBytes(challenge);
        try {
            Signature verifier = Signature.getInstance("SHA384withECDSA");
            verifier.initVerify(card.documentSignerKey.getPublic());
            verifier.update(challenge);
            return verifier.verify(card.signChallenge(challenge));
        } catch (java.security.GeneralSecurityException e) {
            return false;
        }
    }

    private static byte[] refused(int ref) {
        return new byte[] {3, (byte) card.triesLeft(ref)};
    }

    private static byte[] success(byte[] body) {
        if (body == null) {
            return new byte[] {3, 0};
        }
        byte[] out = new byte[body.length + 1];
        out[0] = 1;
        System.arraycopy(body, 0, out, 1, body.length);
        return out;
    }

    private static int copyReply(byte[] reply, byte[] response) {
        if (reply.length > response.length) {
            return -3;
        }
        System.arraycopy(reply, 0, response, 0, reply.length);
        return reply.length;
    }
}
