/*
 * Reads the current window bounds and density from the platform WindowManager and wraps them in a
 * WindowMetricsHolder, through one shared stateless instance.
 */
package unnamed;

import android.content.Context;
import android.view.WindowManager;

import java.util.Objects;

public final class CurrentWindowMetricsCalculator implements WindowMetricsSource {
	@Override
	public WindowMetricsHolder computeWindowMetrics(Context context, CardReaderUtils hint) {
		WindowManager windowManager;
		// A UI context has its own WindowManager for its window; any other context falls back to
		// the application context's.
		if (context.isUiContext()) {
			windowManager = context.getSystemService(WindowManager.class);
		} else {
			windowManager = context.getApplicationContext().getSystemService(WindowManager.class);
		}
		return new WindowMetricsHolder(
				Objects.requireNonNull(windowManager.getCurrentWindowMetrics().getBounds()),
				windowManager.getCurrentWindowMetrics().getDensity()
		);
	}

	public static final CurrentWindowMetricsCalculator INSTANCE = new CurrentWindowMetricsCalculator();
}
