/*
 * Records the id of the main looper's thread once, when the class loads.
 */
package unnamed;

import android.os.Looper;

public final class ThreadInfo {
    public static final long mainThreadId = Looper.getMainLooper().getThread().getId();

    private ThreadInfo() {
    }
}
