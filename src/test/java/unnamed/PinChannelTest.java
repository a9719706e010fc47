/*
 * Runs the PIN channel TrustAnchorCache on a single-thread executor against a card reached through
 * a USB reader that has already been opened. Every operation reports through a callback that drops
 * its result into a blocking queue. next() takes results in order, so each call must be matched by
 * exactly one next() before the following call. Availability and the native handle are supplied
 * lazily through ValueSource suppliers, which lets a test switch availability off.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.card.CoreNatives;
import stubs.card.IdCard;
import stubs.usb.ShadowCcidDeviceConnection;

/**
 * The card management PIN channel (TrustAnchorCache as BlockCipherOperations) against the
 * stand-in card behind the native CCID bridge, on the USB reader connection's handle once its CAN is in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCcidDeviceConnection.class)
public class PinChannelTest {
    /**
     * Callbacks add to this queue from the executor thread while the test thread polls it, so it
     * must be a thread-safe queue.
     */
    private final LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<>();
    private ExecutorService executor;
    private TrustAnchorCache channel;
    /**
     * This flag is read each time the availability supplier runs, so setting it inside a test
     * affects only later calls.
     */
    private boolean enabled = true;

    @Before
    public void setUp() throws InterruptedException {
        CoreNatives.card = new IdCard();
        executor = Executors.newSingleThreadExecutor();
        UsbCardReaderController reader = UsbReaderControllerTest.openReader(executor);
        // The CAN is sent first, and setUp blocks until READY, so each test starts with an open
        // card session.
        reader.sendCommand(ListUtils.toPinData("123456"), null);
        UsbReaderControllerTest.awaitStatus(reader, ReaderStatus.READY);
        channel = new TrustAnchorCache();
        channel.executor = executor;
        ValueSource available = new ValueSource();
        available.value = () -> enabled && reader.isReady();
        ValueSource handle = new ValueSource();
        // The handle is read lazily, so each call uses the connection's current native handle.
        handle.value = () -> reader.connection.nativeHandle;
        channel.enabledOrIssuers = available;
        channel.valueOrEncodedByDigest = handle;
    }

    @After
    public void tearDown() {
        executor.shutdownNow();
    }

    @Test
    public void pin1ChangedThenWrongPinCountsDownToLockedAndPukUnblocks() throws Exception {
        // encryptStream changes PIN1 from 1234 to 4321, after which the status shows 3 tries.
        channel.encryptStream(ascii("1234"), ascii("4321"), results::add);
        assertTrue(next() instanceof SuccessResult3);
        assertEquals(new PinState(3), status().pin1State);

        // With PIN1 now 4321, each attempt with 1234 is rejected, and the counter goes 2, 1, 0.
        for (int left = 2; left >= 0; left--) {
            channel.encryptStream(ascii("1234"), ascii("5555"), results::add);
            assertEquals(FailureKind.REJECTED, ((Failure) next()).kind);
            assertEquals(new PinState(left), status().pin1State);
        }
        assertTrue(status().pin1State.isLocked());
        // Once PIN1 is locked, even the correct 4321 is rejected.
        channel.encryptStream(ascii("4321"), ascii("5555"), results::add);
        assertEquals(FailureKind.REJECTED, ((Failure) next()).kind);

        // The PUK 12345678 unblocks PIN1 and sets it to 2468, which restores 3 tries; the card
        // then answers 0x9000 to a verify with 2468.
        channel.decryptBlocks(ascii("12345678"), ascii("2468"), results::add);
        assertTrue(next() instanceof SuccessResult3);
        assertEquals(new PinState(3), status().pin1State);
        assertEquals(0x9000, CoreNatives.card.verify(IdCard.PIN1, ascii("2468")));
    }

    @Test
    public void pin2ChangeRefusedWhenCardUnavailableAndBuffersWiped() throws Exception {
        // With availability false the call fails before reaching the card, yet both PIN arrays are
        // zero-filled in place and PIN2 on the card is unchanged.
        enabled = false;
        byte[] current = ascii("123456");
        byte[] replacement = ascii("654321");
        channel.encryptBlocks(current, replacement, results::add);
        assertEquals(FailureKind.CARD_UNAVAILABLE, ((Failure) next()).kind);
        assertArrayEquals(new byte[6], current);
        assertArrayEquals(new byte[6], replacement);
        assertEquals(0x9000, CoreNatives.card.verify(IdCard.PIN2, ascii("123456")));
    }

    @Test
    public void hashSignedWithPin2AndCheckedAgainstTheCardCertificate() throws Exception {
        // init answers with the card's signing certificate.
        channel.init(result -> {
            results.add(result);
            return kotlin.Unit.INSTANCE;
        });
        QualifiedCertificate certificate = (QualifiedCertificate) next();
        assertEquals(KeyProfile.ECDSA_P384, certificate.profile);
        assertArrayEquals(CoreNatives.card.signCertificate, certificate.copyBytes());
        java.security.cert.X509Certificate x509 = TrustAnchorCache.parseCertificate(certificate.copyBytes());
        byte[] hash = java.security.MessageDigest.getInstance("SHA-384").digest(ascii("document"));

        PinSession wrongPin = new PinSession();
        wrongPin.pin = ascii("11111");
        channel.submitSessionTask(CoreConfig.ECC_P384, wrongPin, hash, certificate, result -> {
            results.add(result);
            return kotlin.Unit.INSTANCE;
        });
        // A wrong PIN2 gives a WRONG_PIN failure and no signature.
        assertEquals(VerificationError.WRONG_PIN, ((FailureResult2) next()).kind);

        PinSession pin2 = new PinSession();
        pin2.pin = ascii("123456");
        channel.submitSessionTask(CoreConfig.ECC_P384, pin2, hash, certificate, result -> {
            results.add(result);
            return kotlin.Unit.INSTANCE;
        });
        byte[] signature = (byte[]) ((SuccessResult) next()).data.data;
        java.security.Signature verifier = java.security.Signature.getInstance("SHA384withECDSA");
        verifier.initVerify(x509.getPublicKey());
        // SHA384withECDSA hashes its input and expects a DER signature, so the card's answer is
        // checked as a signature over the digest of these hash bytes.
        verifier.update(hash);
        assertTrue(verifier.verify(signature));
        // After signing, the session's PIN field is cleared to null.
        assertNull(pin2.pin);
    }

    private CredentialHealth status() throws InterruptedException {
        channel.requestStatus(results::add);
        return (CredentialHealth) ((SuccessResult3) next()).value;
    }

    /**
     * Waits at most 10 seconds, so a callback that never arrives fails the test instead of hanging
     * it.
     */
    private Object next() throws InterruptedException {
        Object result = results.poll(10, TimeUnit.SECONDS);
        assertTrue("no answer from the PIN channel", result != null);
        return result;
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }
}
