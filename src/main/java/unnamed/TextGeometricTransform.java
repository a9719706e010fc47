/*
 * A value type for glyph scale and skew: equality, hashing and text all use both floats.
 */
package unnamed;

/**
 * Horizontal scale and skew applied to glyphs.
 */
public final class TextGeometricTransform {
    public final float scaleX;
    public final float skewX;

    public TextGeometricTransform(float scaleX, float skewX) {
        this.scaleX = scaleX;
        this.skewX = skewX;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TextGeometricTransform)) {
            return false;
        }
        TextGeometricTransform that = (TextGeometricTransform) other;
        // Compares with ==, so a NaN field never matches and 0.0 matches -0.0.
        return this.scaleX == that.scaleX && this.skewX == that.skewX;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.scaleX) * 31 + Float.hashCode(this.skewX);
    }

    @Override
    public String toString() {
        return "TextGeometricTransform(scaleX=" + this.scaleX + ", skewX=" + this.skewX + ")";
    }

    /**
     * A scale of 1 with no skew leaves glyphs as they are.
     */
    public static final TextGeometricTransform NONE = new TextGeometricTransform(1.0f, 0.0f);
}
