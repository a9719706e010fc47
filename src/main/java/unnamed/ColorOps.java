/*
 * Static helpers on packed colours: bitwise equality and alpha modulation.
 */
package unnamed;

public final class ColorOps {
    private ColorOps() {
    }

    public static boolean valuesEqual(long first, long second) {
        // Compares the packed bits, so the same colour packed in two different spaces compares
        // unequal.
        return first == second;
    }

    /**
     * The colour with its alpha multiplied by alpha; a NaN alpha or one of 1 or more keeps the colour.
     */
    public static long modulate(float alpha, long color) {
        if (Float.isNaN(alpha) || alpha >= 1.0f) {
            return color;
        }
        // Example: a colour with alpha 0.8 and an alpha of 0.5 gives alpha 0.4, and an alpha of 0
        // gives a fully transparent colour.
        return StateValue.withAlpha(StateValue.alpha(color) * alpha, color);
    }
}
