/*
 * Drives MainActivity under Robolectric through a whole web login twice: once with the card
 * reached through a CCID reader plugged into the UsbManager, and once with a mock NFC tag given to
 * the reader-mode callback. Both routes then share the webLogin steps. Each test puts a fresh
 * IdCard into the static CoreNatives.card before the activity is built, so the core answers from
 * that card. The CAN 123456 and PIN1 1234 typed on screen match the secrets IdCard sets in its
 * constructor. Background work is waited for with await, which polls a condition and runs the main
 * looper between polls.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.hardware.usb.UsbManager;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import fi.zendavel.android.MainActivity;
import fi.zendavel.android.keychain.KeyChainProviderTest;

import java.nio.charset.StandardCharsets;
import java.security.Signature;

import org.junit.After;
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

import stubs.card.CoreNatives;
import stubs.card.IdCard;
import stubs.usb.CcidReaderStandIn;
import stubs.usb.ShadowCcidDeviceConnection;

/**
 * The web-login job from the app: the main screen's browser action opens the web login, whose WebView the host
 * holds; a site's client-certificate request waits for PIN1, asked on screen in place of the page, and is then
 * answered with the card's chain and a key that signs on the card: in the USB reader, or held to the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class WebLoginTest {

    /**
     * Runs after every test, passing or failing. PinCache.activePin is static, so without this
     * reset a PIN kept in one test would still be set when the next test in the same JVM starts.
     */
    @After
    public void forgetPin() {
        PinCache.activePin = null;
    }

    @Test
    @Config(shadows = ShadowCcidDeviceConnection.class)
    public void webLoginAnswersClientCertificateWithCardChain() throws Exception {
        IdCard card = new IdCard();
        CoreNatives.card = card;
        // The reader is plugged in before buildActivity().setup(), so it is already listed in the
        // UsbManager when the activity starts.
        new CcidReaderStandIn().plugInto(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class), true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // the reader's card asks for its access number: the CAN typed into the dialog makes it ready
        await(() -> activity.host.testTags().contains("readerCanDialog"));
        assertTrue(activity.host.setText("readerCanNumber", "123456"));
        // Idling the main looper here runs any work that setText posted before the confirm click
        // is made.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("readerCanConfirm"));
        // await gives up without failing after its 250 polls, so the assert that follows is what
        // fails the test when the reader never becomes ready.
        await(activity.readerController::isReady);
        assertTrue(activity.readerController.isReady());
        webLogin(activity, card);
        controller.pause().stop().destroy();
    }

    /** No USB reader: the card held to the phone and opened with its CAN answers the site over its contactless session. */
    @Test
    public void webLoginAnswersWithCardHeldToPhone() throws Exception {
        IdCard card = new IdCard();
        CoreNatives.card = card;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Builds a Tag through Tag's hidden static createMockTag, with id bytes 1,2,3,4, a
        // technology list {3}, one empty extras Bundle and handle 1. It is passed straight to
        // onTagDiscovered as a tag the NFC reader has just found.
        activity.nfcReaderController.getReaderModeCallback().onTagDiscovered(ReflectionHelpers.callStaticMethod(Tag.class,
                "createMockTag", ClassParameter.from(byte[].class, new byte[] {1, 2, 3, 4}), ClassParameter.from(int[].class, new int[] {3}),
                ClassParameter.from(Bundle[].class, new Bundle[] {new Bundle()}), ClassParameter.from(long.class, 1L)));
        // settleNfc is called here after discovery and again after the CAN is confirmed, each time
        // before the screen or nfcState is read.
        KeyChainProviderTest.settleNfc(activity);
        assertTrue(activity.host.setText("readerCanNumber", "123456"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("readerCanConfirm"));
        KeyChainProviderTest.settleNfc(activity);
        // The cast expects nfcState to hold an NfcReaderState. Any other value fails the test with
        // ClassCastException rather than an assertion message.
        assertEquals(ReaderEvent.CARD_READY, ((NfcReaderState) activity.nfcState.getValue()).event);
        webLogin(activity, card);
        controller.pause().stop().destroy();
    }

    /**
     * The second half of both tests. It expects the card route to be ready already, and checks the
     * given card's certificates and PIN1 counter against what the client returns.
     */
    private static void webLogin(MainActivity activity, IdCard card) throws Exception {
        assertTrue(activity.host.click("browserAction"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.testTags().contains("webLoginScreen"));
        // The WebView is found by searching the whole host tree. If the tree has none, findWebView
        // returns null and the getWebViewClient call below throws.
        WebView webView = findWebView(activity.host);
        assertSame(activity.webClient, webView.getWebViewClient());
        View holder = (View) webView.getParent();
        assertSame(activity.host, holder.getParent());
        // A positive width and top show that the WebView's holder has been laid out with a size
        // and sits below the top of its parent, not left at zero size.
        assertTrue(webView.isAttachedToWindow() && holder.getWidth() > 0 && holder.getTop() > 0);

        // the kept access number is not PIN1: the request waits and the site's PIN1 prompt is shown; PIN1 typed into
        // it answers the request
        WebClientCertificateTest.Request request = new WebClientCertificateTest.Request();
        // The client is called directly instead of through a page load. The Request's outcome
        // stays "open" until the client answers it.
        activity.webClient.onReceivedClientCertRequest(webView, request);
        await(() -> activity.host.testTags().contains("externalKeyPinScreen"));
        assertEquals("open", request.outcome);
        assertTrue(activity.host.texts().contains("card.provider.example"));
        // Zero children means the host has taken the WebView out while the PIN screen is shown in
        // its place.
        assertEquals(0, activity.host.getChildCount());
        assertTrue(activity.host.setText("externalKeyPin1Field", "1234"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("externalKeyAuthenticateAction"));
        await(() -> !"open".equals(request.outcome));
        await(() -> !activity.host.testTags().contains("externalKeyPinScreen"));
        assertTrue(!activity.host.testTags().contains("externalKeyPinScreen"));
        // PIN1 1234 matches the card, so IdCard.verify has reset the counter to MAX_TRIES, 3. A
        // wrong PIN would leave 2.
        assertEquals(3, card.triesLeft(IdCard.PIN1));

        // The key must sign the way the card's authentication key does. A signature made with
        // request.key over the challenge is checked against chain[0], the card's authCertificate.
        assertEquals("proceed", request.outcome);
        assertEquals("EC", request.key.getAlgorithm());
        assertArrayEquals(card.authCertificate, request.chain[0].getEncoded());
        assertArrayEquals(card.caCertificate, request.chain[1].getEncoded());
        byte[] challenge = "tls handshake".getBytes(StandardCharsets.UTF_8);
        Signature signer = Signature.getInstance("SHA384withECDSA");
        signer.initSign(request.key);
        signer.update(challenge);
        Signature verifier = Signature.getInstance("SHA384withECDSA");
        verifier.initVerify(request.chain[0]);
        verifier.update(challenge);
        assertTrue(verifier.verify(signer.sign()));

        // back leaves the web login for the main screen, and the host lets the WebView go
        assertTrue(activity.host.onBackPressed());
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.testTags().contains("mainScreen"));
        // Zero children again after back means the WebView was not put back into the host when the
        // main screen returned.
        assertEquals(0, activity.host.getChildCount());
    }

    /**
     * The condition is checked before each sleep, so this returns at once if it already holds.
     * Otherwise it polls up to 250 times, sleeping 20 ms and idling the main looper each time,
     * about 5 seconds in all. On timeout it returns quietly, so callers assert afterwards where
     * the outcome matters.
     */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Depth-first search in child order. It returns the first WebView found, or null when neither
     * the view nor any descendant is one.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
