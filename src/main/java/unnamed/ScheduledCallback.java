/*
 * When run, starts a background thread named ProfileInstaller that asks Validator to write the
 * profile. The profile steps run directly on that thread, and each result code is logged with its
 * data when data is present. context must be set before run is called.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Kind 0: writes the app's baseline profile on a background thread, some seconds after the first
 * frame, and logs the outcome.
 */
public final class ScheduledCallback implements Runnable {
    public final byte kind;
    public Context context;

    public ScheduledCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // Copied into a local so the thread uses the context that was set when run started, even
        // if the field changes afterwards.
        Context context = this.context;
        new Thread(() -> Validator.INSTANCE.writeProfile(context, Runnable::run,
                (code, data) -> Log.d("ProfileInstaller", "profile install result " + code + (data != null ? ": " + data : "")),
                false), "ProfileInstaller").start();
    }
}
