package unnamed;

import android.view.WindowInsets;

/**
 * Lazily caches the platform's stable insets.
 */
public class StableInsetsWindowInsets extends ConsumableInsets {

    public EdgeInsets stableInsets;

    public StableInsetsWindowInsets(InsetsHolder insetsHolder, WindowInsets windowInsets) {
        super(insetsHolder, windowInsets);
        this.stableInsets = null;
    }

    public StableInsetsWindowInsets(InsetsHolder insetsHolder, StableInsetsWindowInsets stableInsetsWindowInsets) {
        super(insetsHolder, stableInsetsWindowInsets);
        this.stableInsets = null;
        // Shares the cached insets of the copied instance.
        this.stableInsets = stableInsetsWindowInsets.stableInsets;
    }

    @Override
    public InsetsHolder consumeStableInsets() {
        // Consuming returns a new holder with no owner.
        return InsetsHolder.wrap(null, this.platformInsets.consumeStableInsets());
    }

    @Override
    public InsetsHolder consumeSystemWindowInsets() {
        return InsetsHolder.wrap(null, this.platformInsets.consumeSystemWindowInsets());
    }

    @Override
    public final EdgeInsets getStableInsets() {
        // The insets are computed on the first call and reused afterwards.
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
