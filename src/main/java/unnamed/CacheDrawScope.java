package unnamed;

/** What a draw cache is built in: the draw scope it serves and the density to size things with. */
public final class CacheDrawScope implements DensityScope {
    public DrawScope drawScope;
    public float density = 1.0f;
    public float fontScale = 1.0f;

    @Override
    public float getDensity() {
        return density;
    }

    @Override
    public float getFontScale() {
        return fontScale;
    }

    public LayoutDirection getLayoutDirection() {
        return drawScope.getLayoutDirection();
    }
}
