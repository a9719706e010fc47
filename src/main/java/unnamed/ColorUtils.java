/*
 * Wraps a packed long colour in an immutable object so it can travel through Object-typed code
 * such as the animation converters. Equality and hashing use the packed bits, and the static
 * helpers delegate to StateValue.
 */
package unnamed;

/**
 * A packed colour value, boxed, and the helpers that read packed colours.
 */
public final class ColorUtils {
    /** No colour given. */
    public static final long DEFAULT_COLOR = StateValue.DEFAULT;
    public static final int classToken = 0;

    public final long packed;

    public ColorUtils(long packed) {
        this.packed = packed;
    }

    /**
     * Allocates a new box on every call, so compare boxes with equals, not ==.
     */
    public static ColorUtils box(long packed) {
        return new ColorUtils(packed);
    }

    public static float alpha(long color) {
        return StateValue.alpha(color);
    }

    public static String format(long color) {
        return StateValue.format(color);
    }

    /**
     * Returns the same text as format.
     */
    public static String describe(long color) {
        return StateValue.format(color);
    }

    @Override
    public boolean equals(Object other) {
        // Two boxes are equal only when their packed bits match exactly.
        return other instanceof ColorUtils && ((ColorUtils) other).packed == this.packed;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.packed);
    }

    @Override
    public String toString() {
        return StateValue.format(this.packed);
    }
}
