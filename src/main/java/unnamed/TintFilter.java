/*
 * A value object for a tint whose equality and hash use only color and mode, so two filters with
 * the same pair act as the same key.
 */
package unnamed;

/**
 * A colour filter that tints what a painter draws with color, blended by mode (the blend mode's
 * code, 5 for source-in).
 */
public final class TintFilter extends ColorFilterSpec {
    public long color;
    public int mode;

    @Override
    public boolean equals(Object other) {
        return other instanceof TintFilter && ((TintFilter) other).color == this.color && ((TintFilter) other).mode == this.mode;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.color) * 31 + this.mode;
    }
}
