/*
 * Exercises the native core bridge under Robolectric, against the IdCard held in CoreNatives.card.
 * One test parses the two CA certificates that NativeCardCa returns, checks that the first is a CA
 * signed by the second, and checks that the core treats its own trust anchor as trusted. The other
 * test sends raw ISO 7816 APDUs through NativeCardManagement.transmitApdu. Three wrong PIN1 tries
 * count down to blocked, and a reset-retry-counter command with the PUK then sets a new PIN that
 * verifies.
 */
package fi.zendavel.android.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.card.CoreNatives;
import stubs.card.IdCard;
import unnamed.CardResponse;
import unnamed.SuccessResult3;

/**
 * The native core bridge under Robolectric, with the stand-in library and card behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeCoreTest {

    @Test
    public void cardCaCertificatesComeFromTheCard() throws Exception {
        // Checks that the native library load succeeded before any native method is called.
        assertTrue(NativeCore.loaded);
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        X509Certificate ca = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(NativeCardCa.primaryCertificate()));
        X509Certificate root = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(NativeCardCa.secondaryCertificate()));
        ca.verify(root.getPublicKey());
        // getBasicConstraints returns -1 for a certificate that is not a CA, so zero or more means
        // the first certificate is a CA.
        assertTrue(ca.getBasicConstraints() >= 0);
        assertTrue(NativeCore.isTrustedKey(NativeCore.trustAnchor()));
    }

    @Test
    public void wrongPinCountsDownToLockedAndPukUnblocks() {
        CoreNatives.card = new IdCard();
        byte[] wrong = "9999".getBytes(StandardCharsets.US_ASCII);
        // Status 0x63Cx means the verification failed with x tries left: 0x63C2, then 0x63C1, then
        // 0x6983 once PIN1 is blocked. After that even the right PIN is refused.
        assertEquals(0x63C2, verifyPin1(wrong));
        assertEquals(0x63C1, verifyPin1(wrong));
        assertEquals(0x6983, verifyPin1(wrong));
        assertEquals(0x6983, verifyPin1("1234".getBytes(StandardCharsets.US_ASCII)));

        // The unblock data is 24 bytes filled with 0xFF: the 8-byte PUK goes in bytes 0 to 7 and
        // the new 4-digit PIN in bytes 12 to 15.
        byte[] unblock = new byte[24];
        Arrays.fill(unblock, (byte) 0xFF);
        System.arraycopy("12345678".getBytes(StandardCharsets.US_ASCII), 0, unblock, 0, 8);
        System.arraycopy("4321".getBytes(StandardCharsets.US_ASCII), 0, unblock, 12, 4);
        // INS 0x2C is ISO 7816 RESET RETRY COUNTER; with PIN1 in P2 it unblocks that PIN and sets
        // the new value.
        assertEquals(0x9000, transmit(apdu(0x2C, IdCard.PIN1, unblock)));
        assertEquals(0x9000, verifyPin1("4321".getBytes(StandardCharsets.US_ASCII)));
    }

    private static int verifyPin1(byte[] pin) {
        return transmit(apdu(0x20, IdCard.PIN1, pin));
    }

    /**
     * Builds a short case-3 APDU with CLA and P1 left at zero and no Le. The one-byte Lc limits
     * the data to 255 bytes.
     */
    private static byte[] apdu(int ins, int p2, byte[] data) {
        byte[] apdu = new byte[5 + data.length];
        apdu[1] = (byte) ins;
        apdu[3] = (byte) p2;
        apdu[4] = (byte) data.length;
        System.arraycopy(data, 0, apdu, 5, data.length);
        return apdu;
    }

    /** Sends one APDU over the CCID bridge and returns the card's status word. */
    private static int transmit(byte[] apdu) {
        // 258 bytes fits a full 256-byte response plus the two status bytes.
        byte[] response = new byte[258];
        CardResponse result = NativeCardManagement.transmitApdu(1L, apdu, response, null);
        // The cast assumes a success result; an error result fails the test with a
        // ClassCastException.
        int length = (Integer) ((SuccessResult3) result).value;
        // The status word is the last two bytes of the response, big-endian; for example, 0x90
        // then 0x00 gives 0x9000.
        return ((response[length - 2] & 0xFF) << 8) | (response[length - 1] & 0xFF);
    }
}
