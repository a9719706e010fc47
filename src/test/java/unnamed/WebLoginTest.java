package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.hardware.usb.UsbManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import fi.zendavel.android.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.card.CoreNatives;
import stubs.card.IdCard;
import stubs.usb.CcidReaderStandIn;
import stubs.usb.ShadowCcidDeviceConnection;

/**
 * The web-login job from the app: the main screen's browser action opens the web login, whose WebView the host
 * holds; a site's client-certificate request waits for PIN1, asked on screen, and is then answered with the card's
 * chain.
 */
@RunWith(RobolectricTestRunner.class)
public class WebLoginTest {

    @After
    public void forgetPin() {
        PinCache.activePin = null;
    }

    @Test
    @Config(shadows = ShadowCcidDeviceConnection.class)
    public void webLoginAnswersClientCertificateWithCardChain() throws Exception {
        IdCard card = new IdCard();
        CoreNatives.card = card;
        new CcidReaderStandIn().plugInto(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class), true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // the reader's card asks for its access number: the CAN typed into the dialog makes it ready
        await(() -> activity.host.testTags().contains("readerCanDialog"));
        assertTrue(activity.host.setText("readerCanNumber", "123456"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("readerCanConfirm"));
        await(activity.readerController::isReady);
        assertTrue(activity.readerController.isReady());

        assertTrue(activity.host.click("browserAction"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.testTags().contains("webLoginScreen"));
        WebView webView = findWebView(activity.host);
        assertSame(activity.webClient, webView.getWebViewClient());
        View holder = (View) webView.getParent();
        assertSame(activity.host, holder.getParent());
        assertTrue(webView.isAttachedToWindow() && holder.getWidth() > 0 && holder.getTop() > 0);

        // the kept access number is not PIN1: the request waits and the site's PIN1 prompt is shown; PIN1 typed into
        // it answers the request
        WebClientCertificateTest.Request request = new WebClientCertificateTest.Request();
        activity.webClient.onReceivedClientCertRequest(webView, request);
        await(() -> activity.host.testTags().contains("externalKeyPinScreen"));
        assertEquals("open", request.outcome);
        assertTrue(activity.host.texts().contains("card.provider.example"));
        assertTrue(activity.host.setText("externalKeyPin1Field", "1234"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("externalKeyAuthenticateAction"));
        await(() -> !"open".equals(request.outcome));
        await(() -> !activity.host.testTags().contains("externalKeyPinScreen"));
        assertTrue(!activity.host.testTags().contains("externalKeyPinScreen"));
        assertEquals(3, card.triesLeft(IdCard.PIN1));

        assertEquals("proceed", request.outcome);
        assertEquals("EC", request.key.getAlgorithm());
        assertArrayEquals(card.authCertificate, request.chain[0].getEncoded());
        assertArrayEquals(card.caCertificate, request.chain[1].getEncoded());

        // back leaves the web login for the main screen, and the host lets the WebView go
        assertTrue(activity.host.onBackPressed());
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.testTags().contains("mainScreen"));
        assertEquals(0, activity.host.getChildCount());
        controller.pause().stop().destroy();
    }

    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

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
