/*
 * Reports density and font scale from the current style's density, and wraps a transformer in an
 * adapter that becomes the scope's current listener.
 */
package unnamed;

public final class DrawCacheScope implements DensityScope {
    public PathTextAdapter listener;
    public TextStyleHolder style = StyleDefaults.style;

    public final PathTextAdapter attach(Transformer listener) {
        // Each call builds a new adapter and replaces the previous listener, so only the latest
        // one is kept.
        PathTextAdapter adapter = new PathTextAdapter((byte) 15, false);
        adapter.payload = listener;
        this.listener = adapter;
        return adapter;
    }

    @Override
    public final float getDensity() {
        return this.style.currentDensity().getDensity();
    }

    @Override
    public final float getFontScale() {
        return this.style.currentDensity().getFontScale();
    }
}
