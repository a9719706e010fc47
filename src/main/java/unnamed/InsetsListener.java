/*
 * Adapts the platform insets listener. It wraps the raw insets with their view in InsetsCompat,
 * lets the delegate handle them and returns the delegate's result converted back.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final InsetsHandler delegate;

    public InsetsListener(View view, InsetsHandler delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        InsetsCompat insetsCompat = InsetsCompat.wrap(v, insets);
        InsetsCompat result = this.delegate.onApplyWindowInsets(insetsCompat);
        return result.toWindowInsets();
    }
}
