/*
 * A non-instantiable wrapper that reports whether Android system tracing is currently enabled.
 */
package unnamed;

import android.os.Trace;

public final class TraceState {
    private TraceState() {
    }

    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
