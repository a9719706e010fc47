/*
 * Reads both states when invoked, so the current URL goes to the current WebView.
 */
package unnamed;

import android.webkit.WebView;

import kotlin.Unit;

/** Kind 0: loads the URL of urlState into the WebView of webViewState, when there is one. */
public final class WebStateAction implements Action {
    public final byte kind;
    public MutableState urlState;
    public MutableState webViewState;

    public WebStateAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        WebView webView = (WebView) webViewState.getValue();
        // Before the host stores a WebView the state holds null, and nothing loads.
        if (webView != null) {
            webView.loadUrl((String) urlState.getValue());
        }
        return Unit.INSTANCE;
    }
}
