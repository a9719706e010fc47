/*
 * Settles one ClientCertRequest using state the client shares across tasks: its closed flag, its
 * resolver and its pending list. The closed check comes first, so a closed client only ever
 * cancels. The resolver is asked again on every run, so a card read after the first attempt is
 * used when the request is dispatched again.
 */
package unnamed;

import android.webkit.ClientCertRequest;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * Answers one client-certificate request off the WebView's thread: with the card's key and chain
 * when the resolver has them; otherwise a request straight from the WebView waits in the client's
 * pending list until it is dispatched again (the client's waiting callback is told of it), and a dispatched-again
 * one is cancelled.
 */
public final class CertRequestTask implements Runnable {
    public CertificateAwareWebViewClient client;
    public boolean fromCallback;
    public ClientCertRequest request;

    @Override
    public void run() {
        CertificateAwareWebViewClient client = this.client;
        if (client.closed.get()) {
            request.cancel();
            return;
        }
        PrivateKey key = null;
        X509Certificate[] chain = null;
        CertificateResolver resolver = client.resolver;
        if (resolver != null) {
            key = resolver.privateKey();
            chain = resolver.certificateChain();
        }
        // An empty chain counts as missing, so proceed is called only with a key and at least one
        // certificate.
        if (key != null && chain != null && chain.length != 0) {
            request.proceed(key, chain);
        } else if (fromCallback) {
            // The request is added while holding the list's monitor; the waiting callback is
            // called afterwards, outside that lock.
            synchronized (client.pendingRequests) {
                client.pendingRequests.add(request);
            }
            if (client.waiting != null) {
                client.waiting.apply(request);
            }
        } else {
            request.cancel();
        }
    }
}
