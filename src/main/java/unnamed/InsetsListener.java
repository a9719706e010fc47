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
        InsetsWrapper insetsCompat = InsetsWrapper.wrap(v, insets);
        InsetsWrapper result = this.delegate.onApplyWindowInsets(insetsCompat);
        return result.toWindowInsets();
    }
}
