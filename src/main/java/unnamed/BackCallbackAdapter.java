/*
 * Forwards the platform's onBackInvoked to its owner's dispatchInvoked. owner must be set before
 * the callback is registered, or a back throws NullPointerException.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

/**
 * The platform back callback without gesture progress (API 33): a back completes at once.
 */
public final class BackCallbackAdapter implements OnBackInvokedCallback {
    public final byte kind;
    public BackCallbackHost owner;

    public BackCallbackAdapter(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onBackInvoked() {
        owner.dispatchInvoked();
    }
}
