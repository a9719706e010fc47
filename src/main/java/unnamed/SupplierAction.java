/*
 * Runs a stored supplier action in a way chosen by kind. Kind 0 sets a layer's alpha to the
 * supplier's number, and kind 1 tears down a WebView. Kinds 2 to 4 run it and return Unit, while
 * all other kinds return the supplier's own result.
 */
package unnamed;

import kotlin.Unit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class SupplierAction implements Transformer {

    public Action supplier;

    public final byte kind;

    public SupplierAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(final Object obj) {
        switch (kind) {
            case 0 -> {
            final LayerProps layer = (LayerProps) obj;
            // The supplier must return a Number; its float value becomes the alpha.
            layer.setAlpha(((Number) supplier.invoke()).floatValue());
            return Unit.INSTANCE;
            }
            case 1 -> {
            final WebView webView = (WebView) obj;
            // The supplier runs first; then loading stops, the client is replaced with a plain
            // WebViewClient and the view is destroyed.
            supplier.invoke();
            webView.stopLoading();
            webView.setWebViewClient(new WebViewClient());
            webView.destroy();
            return Unit.INSTANCE;
            }
            case 2 -> {
            supplier.invoke();
            return Unit.INSTANCE;
            }
            case 3 -> {
            supplier.invoke();
            return Unit.INSTANCE;
            }
            case 4 -> {
            supplier.invoke();
            return Unit.INSTANCE;
            }
            case 5 -> {
            return supplier.invoke();
            }
        }
        return supplier.invoke();
    }
}
