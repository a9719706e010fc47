/*
 * Logs a single debug line under the WebLogin tag each time it runs, with the same text for every
 * kind.
 */
package unnamed;

import android.util.Log;

/** Runs once the WebView has cleared its remembered client certificate choices. */
public final class RunnableTask implements Runnable {
    public final byte kind;

    public RunnableTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.d("WebLogin", "Client certificate preferences cleared");
    }
}
