/*
 * Extends WebViewClient so that client certificate requests run on an executor and only https
 * links load in the WebView. onReceivedClientCertRequest hands each request to
 * dispatchCertRequest. That method cancels the request at once after close, and otherwise wraps it
 * in a CertRequestTask for the delegate executor. close touches nothing but the closed flag, so it
 * only affects requests that arrive later.
 */
package unnamed;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * WebViewClient that hands client certificate requests to a callback,
 * cancels every TLS error and keeps non-https URLs out of the WebView.
 */
public final class CertificateAwareWebViewClient extends WebViewClient implements AutoCloseable {

    public List pendingRequests;

    public Transformer scope;
    public AtomicBoolean closed;
    public CertificateResolver resolver;
    public Executor delegate;
    /** Told of each request that waits in pendingRequests, or null. */
    public Transformer waiting;

    /**
     * fromCallback is true when the call comes from onReceivedClientCertRequest. The task carries
     * it along with the request and this client.
     */
    public final void dispatchCertRequest(ClientCertRequest request, boolean fromCallback) {
        if (this.closed.get()) {
            request.cancel();
            return;
        }
        Executor executor = this.delegate;
        CertRequestTask lock = new CertRequestTask();

        lock.client = this;
        lock.fromCallback = fromCallback;
        lock.request = request;
        // The fence keeps the three field writes ahead of handing the task to the executor, so a
        // worker thread sees a fully filled task.
        VarHandle.storeStoreFence();
        executor.execute(lock);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // loading errors are ignored
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        url.getClass();
        return !ObjectUtils.areEqual(url.getScheme(), "https");
    }

    @Override
    public final void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        request.getKeyTypes();
        request.getPrincipals();

        dispatchCertRequest(request, true);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Object parse;
        try {
            parse = Uri.parse(error.getUrl()).getHost();
        } catch (Throwable e) {
            parse = UtilityFunctions.createFailure(e);
        }
        String host = (String) (parse instanceof kotlin.Result.Failure ? null : parse);
        error.getPrimaryError();
        error.getCertificate().getIssuedBy().getDName();
        error.getCertificate().getIssuedTo().getDName();
        handler.cancel();
    }

    @Override
    public final void close() {
        // Only the flag changes; dispatchCertRequest reads it for each new request and cancels
        // that request.
        this.closed.set(true);
    }
}
