/*
 * Pairs a shader brush with an alpha as a color provider. Its color value is the unspecified
 * default, so callers read the brush and the alpha through getBrush and getAlpha. Equality uses
 * brush identity and the alpha, and the hash is built from both.
 */
package unnamed;

public final class BrushForeground implements ColorProvider {
    public final ShaderBrush brush;
    public final float alpha;

    public BrushForeground(ShaderBrush brush, float alpha) {
        super();
        this.brush = brush;
        this.alpha = alpha;
    }

    @Override
    public final long getValue() {
        // Always returns ColorUtils.DEFAULT_COLOR (unspecified), whatever the brush or alpha.
        int stableFlag = ColorUtils.classToken;
        return ColorUtils.DEFAULT_COLOR;
    }

    @Override
    public final Brush getBrush() {
        return this.brush;
    }

    @Override
    public final float getAlpha() {
        return this.alpha;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof BrushForeground)) {
            return false;
        }

        BrushForeground that = (BrushForeground) other;
        // Brushes are compared by reference rather than equals, so two equal but distinct brush
        // instances make the foregrounds unequal.
        if (this.brush != that.brush) {
            return false;
        }

        // Float.compare treats NaN as equal to NaN and tells 0.0 from -0.0, which == would not.
        if (Float.compare(this.alpha, that.alpha) != 0) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.alpha) + this.brush.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "BrushStyle(value=" + this.brush + ", alpha=" + this.alpha + ")";
    }
}
