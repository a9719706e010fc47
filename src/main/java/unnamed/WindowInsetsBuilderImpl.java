/*
 * Builds InsetsCompat through the platform WindowInsets.Builder, seeded from existing insets when
 * they convert to platform insets. getConfig builds the insets, clears the root insets and root
 * data, and attaches the candidate and fallback rects. addListener sets stable insets and
 * removeListener sets system window insets.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class WindowInsetsBuilderImpl extends RectCache {
    public final WindowInsets.Builder builder;

    public WindowInsetsBuilderImpl() {
        this.builder = new WindowInsets.Builder();
    }

    public WindowInsetsBuilderImpl(InsetsCompat insets) {
        super(insets);
        WindowInsets platformInsets = insets.toWindowInsets();
        // When the insets have no platform form, the builder starts empty.
        this.builder = platformInsets != null ? new WindowInsets.Builder(platformInsets) : new WindowInsets.Builder();
    }

    @Override // unnamed.RectCache
    public InsetsCompat getConfig() {
        this.reset();
        InsetsCompat result = InsetsCompat.wrap(null, this.builder.build());
        InsetsImpl impl = result.impl;
        // Root insets and root data are cleared, so the result carries no root information.
        impl.setRootInsets(null);
        impl.setRootData(null);
        impl.setCandidateRects(this.candidateRects);
        impl.setFallbackRects(fallbackRects);
        return result;
    }

    @Override // unnamed.RectCache
    public void addListener(EdgeInsets edgeInsets) {
        // Converts the edge insets to the platform type and stores them as stable insets on the
        // builder.
        this.builder.setStableInsets(edgeInsets.toPlatform());
    }

    @Override // unnamed.RectCache
    public void removeListener(EdgeInsets edgeInsets) {
        this.builder.setSystemWindowInsets(edgeInsets.toPlatform());
    }
}
