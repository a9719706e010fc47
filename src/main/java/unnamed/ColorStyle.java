/*
 * Wraps one packed long color value as a ColorProvider. The value is returned as is, and alpha is
 * read from it through ColorUtils. Equality, hashing and the text form all derive from that same
 * value, and no brush is supplied.
 */
package unnamed;

public final class ColorStyle implements ColorProvider {
    public long value;

    @Override
    public long getValue() {
        return this.value;
    }

    @Override
    public Brush getBrush() {
        return null;
    }

    @Override
    public float getAlpha() {
        return ColorUtils.alpha(this.value);
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof ColorStyle) && FloatUtils.sameValue(this.value, ((ColorStyle) other).value);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public String toString() {
        return StringBuilderUtils.concat("ColorStyle(value=", ColorUtils.describe(this.value), ")");
    }
}
