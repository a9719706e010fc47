/*
 * Starts an activity for a result and delivers the parsed result to a callback. With a registry,
 * launch hands the request over under key. Otherwise it starts the intent from an Activity context
 * under a fresh request code kept in a static table, and dispatchResult later finds the launcher
 * by that code. A failed start reaches the callback as null.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/** Starts an activity for its result and hands the parsed result to the callback. */
public final class ResultLauncher {
    /**
     * Shared by every launcher; an entry lives from launch until its result is dispatched or the
     * start throws.
     */
    private static final HashMap<Integer, ResultLauncher> PENDING = new HashMap<>();
    private static int nextRequestCode = 0x5C00;

    public final Context context;
    public ActivityContract contract;
    public StoreHolder registry;
    public String key;
    public Transformer callback;

    public ResultLauncher(Context context, ActivityContract contract, Transformer callback) {
        this.context = context;
        this.contract = contract;
        this.callback = callback;
    }

    /** A launcher that starts its requests through a result registry under key. */
    public ResultLauncher() {
        this.context = null;
    }

    public void unregister() {
        registry.unregister(key);
    }

    public void launch(Object input) {
        if (registry != null) {
            registry.launch(key, contract, input);
            return;
        }
        Intent intent = contract.createIntent(context, input);
        if (!(context instanceof Activity)) {
            callback.apply(null);
            return;
        }
        // Codes count up from 0x5C00 across all launchers, one per direct launch.
        int requestCode = nextRequestCode++;
        // Recorded before starting, so the result is found however soon it arrives; removed again
        // if the start throws.
        PENDING.put(requestCode, this);
        try {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            PENDING.remove(requestCode);
            callback.apply(null);
        }
    }

    /** Hands an activity result to the launcher that asked for it; false when none did. */
    public static boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        // Uses remove rather than get, so each result reaches its callback at most once.
        ResultLauncher launcher = PENDING.remove(requestCode);
        if (launcher == null) {
            return false;
        }
        launcher.callback.apply(launcher.contract.parseResult(resultCode, data));
        return true;
    }
}
