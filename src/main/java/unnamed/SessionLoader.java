/*
 * Bundles the context, device registry and two deferred values needed to load sessions; it holds
 * references and does no work itself.
 */
package unnamed;

import android.content.Context;

public final class SessionLoader {
    public final Context context;
    public final PairedDeviceRegistry binder;
    public final DeferredValue pendingValue;
    public final DeferredValue listState;

    public SessionLoader(Context context, PairedDeviceRegistry binder, DeferredValue pendingValue, DeferredValue listState) {
        this.context = context;
        this.binder = binder;
        this.pendingValue = pendingValue;
        this.listState = listState;
    }
}
