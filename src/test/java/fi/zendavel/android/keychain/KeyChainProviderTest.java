package fi.zendavel.android.keychain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.usb.UsbManager;
import android.nfc.Tag;
import android.os.Bundle;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import fi.zendavel.android.MainActivity;
import stubs.card.CoreNatives;
import stubs.card.IdCard;
import stubs.keychain.KeyChainHost;
import stubs.usb.CcidReaderStandIn;
import stubs.usb.ShadowCcidDeviceConnection;
import unnamed.NfcReaderState;
import unnamed.ReaderEvent;

/**
 * The keychain job: KeyChain (the host stand-in) binds the provider service and asks for the
 * card's certificate and chain, then a signature, which the PIN prompt unlocks; a caller that is
 * not KeyChain is refused. The card is the stand-in IdCard (its authentication key, PIN1, CA) in the USB reader
 * stand-in: the app made it ready through its CAN dialog; the certificate comes from the card's session, the chain
 * from the CA certificates the app kept from the card, and the signature from the card after the PIN1 prompt. The
 * same job runs with the card held to the phone (NFC): the certificate from its contactless session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCcidDeviceConnection.class)
public class KeyChainProviderTest {
    static final int BROWSER_UID = 10123;

    final IdCard card = new IdCard();
    final ExecutorService keyChainThread = Executors.newSingleThreadExecutor();
    KeyChainHost host;
    ActivityController<MainActivity> app;
    long generation;

    @Before
    public void cardInReader() throws Exception {
        CoreNatives.card = card;
        unnamed.PinCache.activePin = null;
    }

    /** The app with the card in the USB reader stand-in, made ready through the CAN dialog. */
    void startWithUsbCard() throws Exception {
        new CcidReaderStandIn().plugInto(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class), true);
        app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = app.get();
        for (int i = 0; i < 100 && !activity.host.testTags().contains("readerCanDialog"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.host.setText("readerCanNumber", "123456"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("readerCanConfirm"));
        for (int i = 0; i < 100 && !activity.readerController.isReady(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.readerController.isReady());
        generation = activity.readerController.generation;
        bindProvider();
    }

    /** The app with no USB reader and the card held to the phone: the CAN typed into the dialog opens its session. */
    void startWithNfcCard() throws Exception {
        app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = app.get();
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[] {1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[] {3}),
                ClassParameter.from(Bundle[].class, new Bundle[] {new Bundle()}),
                ClassParameter.from(long.class, 1L));
        activity.nfcReaderController.getReaderModeCallback().onTagDiscovered(tag);
        settleNfc(activity);
        assertTrue(activity.host.setText("readerCanNumber", "123456"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("readerCanConfirm"));
        settleNfc(activity);
        assertEquals(ReaderEvent.CARD_READY, ((NfcReaderState) activity.nfcState.getValue()).event);
        assertFalse(activity.readerController.isReady());
        generation = activity.nfcReaderController.getStartTimeMillis();
        bindProvider();
    }

    public static void settleNfc(MainActivity activity) throws Exception {
        for (int i = 0; i < 3; i++) {
            activity.nfcReaderController.getExecutor().submit(() -> { }).get();
            ShadowLooper.idleMainLooper();
        }
    }

    void bindProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo browser = new PackageInfo();
        browser.packageName = "org.example.browser";
        browser.applicationInfo = new ApplicationInfo();
        browser.applicationInfo.packageName = browser.packageName;
        browser.applicationInfo.uid = BROWSER_UID;
        browser.applicationInfo.nonLocalizedLabel = "Example\nBrowser";
        shadowOf(app.getPackageManager()).installPackage(browser);
        shadowOf(app.getPackageManager()).setPackagesForUid(BROWSER_UID, browser.packageName);
        host = KeyChainHost.bind(app);
    }

    @After
    public void unbind() {
        if (host != null) {
            host.close();
        }
        keyChainThread.shutdownNow();
        if (app != null) {
            app.pause().stop().destroy();
        }
        ExternalKeyProviderService.identitySource = null;
    }

    @Test
    public void chainThenSignatureAfterPin() throws Exception {
        startWithUsbCard();
        chainThenSignature();
    }

    /** The same job with the card held to the phone: the certificate from its contactless session, signed over NFC. */
    @Test
    public void chainThenSignatureOverNfc() throws Exception {
        startWithNfcCard();
        chainThenSignature();
    }

    void chainThenSignature() throws Exception {
        assertEquals(1, host.ping());
        KeyChainHost.Identity identity = host.identity();
        assertArrayEquals(card.authCertificate, identity.certificate());
        assertArrayEquals(card.caCertificate, identity.chain());
        assertEquals(generation, identity.generation());

        byte[] challenge = "tls client hello".getBytes(StandardCharsets.UTF_8);
        byte[] digest = MessageDigest.getInstance("SHA-384").digest(challenge);
        Future<KeyChainHost.SignResult> answer = keyChainThread.submit(() ->
                host.sign(BROWSER_UID, new String[] {"org.example.browser"}, "authentication", generation, 4, digest));
        // the prompt shows the caller and the PIN field: PIN1 typed and Authenticate pressed
        ExternalKeyPinActivity pinActivity = prompt();
        assertTrue(pinActivity.host.texts().contains("ExampleBrowser\norg.example.browser"));
        assertTrue(pinActivity.host.setText("externalKeyPin1Field", "1234"));
        ShadowLooper.idleMainLooper();
        assertTrue(pinActivity.host.click("externalKeyAuthenticateAction"));

        KeyChainHost.SignResult result = answer.get(10, TimeUnit.SECONDS);
        assertEquals(0, result.status());
        Signature verifier = Signature.getInstance("SHA384withECDSA");
        verifier.initVerify(certificate(card.authCertificate).getPublicKey());
        verifier.update(challenge);
        assertTrue(verifier.verify(result.signature()));
        assertTrue(pinActivity.isFinishing());

        assertTrue(host.refresh(generation));
        assertEquals(null, host.identity());
    }

    /** An algorithm the card's key does not have is refused; the prompt's Cancel gives KeyChain the cancel status and no signature. */
    @Test
    public void cancelledPromptGivesNoSignature() throws Exception {
        startWithUsbCard();
        assertNotNull(host.identity());
        // algorithm 2 is ECDSA on P-256, which the card's P-384 key does not give: refused before any prompt
        assertEquals(1, keyChainThread.submit(() -> host.sign(BROWSER_UID, new String[] {"org.example.browser"}, "authentication",
                generation, 2, new byte[48])).get(10, TimeUnit.SECONDS).status());
        Future<KeyChainHost.SignResult> answer = keyChainThread.submit(() ->
                host.sign(BROWSER_UID, new String[] {"org.example.browser"}, "authentication", generation, 4, new byte[48]));
        ExternalKeyPinActivity pinActivity = prompt();
        assertTrue(pinActivity.host.click("externalKeyCancelAction"));
        KeyChainHost.SignResult result = answer.get(10, TimeUnit.SECONDS);
        assertEquals(4, result.status());
        assertEquals(null, result.signature());
        assertTrue(pinActivity.isFinishing());
    }

    /** The PIN prompt that the signing request started, shown. */
    ExternalKeyPinActivity prompt() {
        Intent prompt = null;
        for (long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10); prompt == null && System.nanoTime() < end; ) {
            ShadowLooper.idleMainLooper();
            prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("PIN prompt started", prompt);
        return Robolectric.buildActivity(ExternalKeyPinActivity.class, prompt).setup().get();
    }

    @Test
    public void callerThatIsNotKeyChainIsRefused() throws Exception {
        startWithUsbCard();
        host.callingUid = BROWSER_UID;
        SecurityException refused = assertThrows(SecurityException.class, host::ping);
        assertEquals("external-key provider caller is not KeyChain", refused.getMessage());
    }

    static X509Certificate certificate(byte[] der) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }
}
