/*
 * An immutable pair of a linearity and a subpixel flag, compared by value so that equal settings
 * count as one.
 */
package unnamed;

/**
 * How text is drawn while it moves: glyph positions linear or snapped (linearity 1 linear, 2 font
 * hinting), and positioned on subpixels or not.
 */
public final class TextMotionValue {
    public static final TextMotionValue STATIC = new TextMotionValue(2, false);

    public final int linearity;
    public final boolean subpixelTextPositioning;

    public TextMotionValue(int linearity, boolean subpixelTextPositioning) {
        this.linearity = linearity;
        this.subpixelTextPositioning = subpixelTextPositioning;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only to another TextMotionValue with the same linearity and the same subpixel
        // flag; null and other types give false.
        return other instanceof TextMotionValue && ((TextMotionValue) other).linearity == this.linearity && ((TextMotionValue) other).subpixelTextPositioning == this.subpixelTextPositioning;
    }

    @Override
    public int hashCode() {
        // Combines both fields so equal values hash alike; for example linearity 2 with false
        // gives 2 * 31 + 1237 = 1299.
        return this.linearity * 31 + Boolean.hashCode(this.subpixelTextPositioning);
    }

    @Override
    public String toString() {
        return "TextMotion(linearity=" + this.linearity + ", subpixelTextPositioning=" + this.subpixelTextPositioning + ")";
    }
}
