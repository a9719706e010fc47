/*
 * One method; the callback is untyped and is given along with the context.
 */
package unnamed;

import android.content.Context;

/** Gives the bounds and density of the window a context shows in. */
public interface WindowSource {
    WindowMetricsHolder computeWindowSize(Context context, Object callback);
}
