/*
 * Converts between dp, sp and pixels using the implementer's density and font scale.
 */
package unnamed;

public interface DensityScope {
    float getDensity();

    float getFontScale();

    default float toPx(float dp) {
        return dp * getDensity();
    }

    /** A dp value as a packed text unit in sp: divided by the font scale. */
    default long toSp(float dp) {
        return CryptoLayoutUtils.packFloatPair(dp / getFontScale(), 4294967296L);
    }

    default int roundToPx(float dp) {
        float px = toPx(dp);
        // Either infinity gives Integer.MAX_VALUE, and a NaN rounds to 0.
        return Float.isInfinite(px) ? Integer.MAX_VALUE : Math.round(px);
    }

    /** A packed text unit in pixels: sp scale with the font scale, em and unspecified give NaN. */
    default float textUnitToPx(long textUnit) {
        if ((textUnit & 0xff00000000L) != 0x100000000L) {
            return Float.NaN;
        }
        // The low 32 bits hold the float. Example: 2.0 sp at font scale 1.5 and density 2 gives 6
        // px.
        return Float.intBitsToFloat((int) textUnit) * getFontScale() * getDensity();
    }
}
