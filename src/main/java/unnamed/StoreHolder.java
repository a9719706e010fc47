package unnamed;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class StoreHolder {
    /**
     * One Store is created at class load, and every reader shares that instance.
     */
    public static final Store defaultStore = new Store();

    /**
     * As a result registry: results waiting for their callback, kept across recreation in
     * pendingBundles, request codes and keys both ways, and the registered callbacks by key.
     */
    public final Bundle pendingBundles = new Bundle();
    public final Map<Integer, String> codeToKey = new HashMap<>();
    public final LinkedHashMap pendingResults = new LinkedHashMap();
    public final LinkedHashMap keyToCode = new LinkedHashMap();
    public final Map callbacks = new HashMap();

    /** Starts the request for the contract's input under requestCode. */
    public abstract void onLaunch(int requestCode, ActivityContract contract, Object input);

    public void launch(String key, ActivityContract contract, Object input) {
        Integer code = (Integer) keyToCode.get(key);
        if (code == null) {
            throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract " + contract + " and input " + input + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
        }
        onLaunch(code, contract, input);
    }

    /** Hands a result to the callback registered for its code, or keeps it until one is; false for an unknown code. */
    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = codeToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        CallbackEntry entry = (CallbackEntry) callbacks.get(key);
        if (entry != null) {
            entry.callback.apply(entry.contract.parseResult(resultCode, data));
        } else {
            pendingResults.remove(key);
            pendingBundles.putParcelable(key, new PendingResult(resultCode, data));
        }
        return true;
    }

    public void unregister(String key) {
        Integer code = (Integer) keyToCode.remove(key);
        if (code != null) {
            codeToKey.remove(code);
        }
        callbacks.remove(key);
    }
}
