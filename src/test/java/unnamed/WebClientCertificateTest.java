/*
 * Checks how CertificateAwareWebViewClient answers WebView client-certificate requests through a
 * CertificateResolver. With no key yet it holds a request in pendingRequests. With a key it
 * proceeds with the card key and chain, and once closed it cancels new requests. client() builds
 * it with a delegate that runs work on the calling thread, so every outcome is visible straight
 * after each call.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.webkit.ClientCertRequest;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebClientCertificateTest {
    /**
     * Records which of proceed, ignore or cancel was called and with what; outcome stays "open"
     * while nothing has answered the request.
     */
    static final class Request extends ClientCertRequest {
        String outcome = "open";
        PrivateKey key;
        X509Certificate[] chain;

        @Override public String[] getKeyTypes() { return new String[]{"EC"}; }
        @Override public Principal[] getPrincipals() { return null; }
        @Override public String getHost() { return "card.provider.example"; }
        @Override public int getPort() { return 443; }
        @Override public void proceed(PrivateKey key, X509Certificate[] chain) { outcome = "proceed"; this.key = key; this.chain = chain; }
        @Override public void ignore() { outcome = "ignore"; }
        @Override public void cancel() { outcome = "cancel"; }
    }

    private static CertificateAwareWebViewClient client(CertificateResolver resolver) {
        CertificateAwareWebViewClient client = new CertificateAwareWebViewClient();
        client.closed = new AtomicBoolean(false);
        client.pendingRequests = new ArrayList();
        // Runnable::run executes delegated work at once on the test thread.
        client.delegate = Runnable::run;
        client.resolver = resolver;
        return client;
    }

    @Test
    public void clientCertificateRequestsGetTheCardKeyOrWaitForIt() {
        CardBackedPrivateKey key = new CardBackedPrivateKey();
        key.algorithm = "EC";
        X509Certificate[] chain = new X509Certificate[1];
        // A one-element holder that the anonymous resolver reads on every call, so the test can
        // make a certificate appear later; null means no card.
        X509Certificate[][] available = {null};
        CertificateAwareWebViewClient client = client(new CertificateResolver() {
            @Override public PrivateKey privateKey() { return available[0] == null ? null : key; }
            @Override public X509Certificate[] certificateChain() { return available[0] == null ? null : chain; }
        });

        // no card yet: the request from the WebView waits, a second dispatch cancels it
        Request waiting = new Request();
        client.onReceivedClientCertRequest(null, waiting);
        assertEquals("open", waiting.outcome);
        assertSame(waiting, client.pendingRequests.get(0));
        client.dispatchCertRequest(waiting, false);
        assertEquals("cancel", waiting.outcome);

        // Any non-null array counts as available; the resolver then hands out the key and the
        // chain, whose contents are never inspected here.
        available[0] = new X509Certificate[0];
        Request answered = new Request();
        client.onReceivedClientCertRequest(null, answered);
        assertEquals("proceed", answered.outcome);
        assertSame(key, answered.key);
        assertArrayEquals(chain, answered.chain);

        // After close, a new request is cancelled at once even though the key is available.
        client.close();
        Request late = new Request();
        client.onReceivedClientCertRequest(null, late);
        assertEquals("cancel", late.outcome);
    }
}
