/*
 * Wraps a given WebView in a full-size frame whose measurement runs through policy. It tears that
 * frame down once, when the composition either disposes or completes.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * The view side of a WebView host node: a frame holding the WebView, measured through its node's
 * ViewMeasurePolicy. Leaving the composition releases the WebView (onRelease, then stop and destroy).
 */
public final class WebViewHolder implements Lifecycle {
    public final FrameLayout frame;
    public final WebView webView;
    public final ViewMeasurePolicy policy = new ViewMeasurePolicy();
    public final Action onRelease;
    private boolean released;

    public WebViewHolder(Context context, WebView webView, Action onRelease) {
        this.webView = webView;
        this.onRelease = onRelease;
        frame = new FrameLayout(context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The policy measures the frame rather than the WebView, and the frame's MATCH_PARENT
        // child fills it.
        policy.view = frame;
    }

    @Override
    public void attach() {
    }

    @Override
    public void dispose() {
        release();
    }

    @Override
    public void onComplete() {
        release();
    }

    private void release() {
        // Both dispose and onComplete call here; the flag makes only the first call act.
        if (released) {
            return;
        }
        released = true;
        // Detaching first leaves the WebView without a parent before onRelease receives it through
        // the kind-1 SupplierAction.
        frame.removeView(webView);
        SupplierAction destroy = new SupplierAction((byte) 1);
        destroy.supplier = onRelease;
        destroy.apply(webView);
    }
}
