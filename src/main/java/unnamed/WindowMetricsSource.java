/*
 * Implementations receive the context and a density strategy on each call.
 */
package unnamed;

import android.content.Context;

/**
 * Computes the current bounds and density of the window a context belongs to.
 */
public interface WindowMetricsSource {
    WindowMetricsHolder computeWindowMetrics(Context context, CardReaderUtils densityStrategy);
}
