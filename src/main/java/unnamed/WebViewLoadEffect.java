/*
 * Effect body that reads the stored WebView and URL states when run and loads that URL. The URL is
 * read at run time, so the latest value is the one that loads.
 */
package unnamed;

import android.webkit.WebView;

import kotlin.Unit;

/** Kind 0, keyed on the WebView: once the host has stored a WebView, loads the URL of urlState into it. */
public final class WebViewLoadEffect implements BinaryAction {
    public final MutableState webViewState;
    public final MutableState urlState;
    public final byte kind;

    public WebViewLoadEffect(MutableState webViewState, MutableState urlState, Object completion, byte kind) {
        this.webViewState = webViewState;
        this.urlState = urlState;
        this.kind = kind;
    }

    @Override
    public Object apply(Object coroutineScope, Object continuation) {
        WebView webView = (WebView) webViewState.getValue();
        // A run made while no WebView is stored yet loads nothing.
        if (webView != null) {
            webView.loadUrl((String) urlState.getValue());
        }
        return Unit.INSTANCE;
    }
}
