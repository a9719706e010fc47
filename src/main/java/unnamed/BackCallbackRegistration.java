/*
 * Registers a back-navigation callback with an OnBackInvokedDispatcher while it is enabled and
 * unregisters it when it is disabled. The constructor picks the callback object once, based on the
 * platform level, and points that object back at this instance. setEnabled then adds or removes
 * that same object at the stored priority and keeps registered in step, so repeated calls with the
 * same value do nothing.
 */
package unnamed;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.lang.invoke.VarHandle;

public final class BackCallbackRegistration extends BackCallbackHost {

    // Whether the callback is currently registered with the dispatcher.
    public boolean registered;

    public final OnBackInvokedDispatcher dispatcher;

    // Passes the requested dispatch priority to registration.
    public final int priority;

    public final OnBackInvokedCallback callback;

    public BackCallbackRegistration(OnBackInvokedDispatcher dispatcher, int priority) {
        this.dispatcher = dispatcher;
        this.priority = priority;
        OnBackInvokedCallback created;
        // API 33 gets a different callback type than later releases.
        if (Build.VERSION.SDK_INT == 33) {
            BackCallbackAdapter adapter = new BackCallbackAdapter((byte) 1);
            created = adapter;
            adapter.owner = this;
            // The fence orders the owner write ahead of publishing the callback through the final
            // field.
            VarHandle.storeStoreFence();
        } else {
            ProgressBackCallback progressCallback = new ProgressBackCallback();
            created = progressCallback;
            progressCallback.owner = this;
            VarHandle.storeStoreFence();
        }
        this.callback = created;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        if (enabled && !registered) {
            dispatcher.registerOnBackInvokedCallback(priority, callback);
            registered = true;
        } else if (!enabled && registered) {
            dispatcher.unregisterOnBackInvokedCallback(callback);
            registered = false;
        }
    }
}
