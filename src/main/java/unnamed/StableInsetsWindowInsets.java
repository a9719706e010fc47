/*
 * Wraps platform WindowInsets and derives the stable insets from them lazily, caching the
 * EdgeInsets after the first request. The consume methods return new InsetsCompat objects built
 * from the platform's consumed copies. isConsumed defers to the platform.
 */
package unnamed;

import android.view.WindowInsets;

public class StableInsetsWindowInsets extends InsetsImpl {

    public EdgeInsets stableInsets;

    public StableInsetsWindowInsets(InsetsCompat insetsHolder, WindowInsets windowInsets) {
        super(insetsHolder, windowInsets);
        this.stableInsets = null;
    }

    public StableInsetsWindowInsets(InsetsCompat insetsHolder, StableInsetsWindowInsets stableInsetsWindowInsets) {
        super(insetsHolder, stableInsetsWindowInsets);
        this.stableInsets = null;
        // The copy constructor reuses the source's cached stable insets, which may still be null.
        this.stableInsets = stableInsetsWindowInsets.stableInsets;
    }

    @Override
    public InsetsCompat consumeStableInsets() {
        // Passes null as the first argument to wrap, so the result is not tied to insetsHolder.
        return InsetsCompat.wrap(null, this.platformInsets.consumeStableInsets());
    }

    @Override
    public InsetsCompat consumeSystemWindowInsets() {
        return InsetsCompat.wrap(null, this.platformInsets.consumeSystemWindowInsets());
    }

    @Override
    public final EdgeInsets getStableInsets() {
        // The value is computed once from the four platform stable inset values. Later calls
        // return the same cached object.
        if (this.stableInsets == null) {
            this.stableInsets = EdgeInsets.of(this.platformInsets.getStableInsetLeft(), this.platformInsets.getStableInsetTop(), this.platformInsets.getStableInsetRight(), this.platformInsets.getStableInsetBottom());
        }
        return this.stableInsets;
    }

    @Override
    public boolean isConsumed() {
        return this.platformInsets.isConsumed();
    }
}
