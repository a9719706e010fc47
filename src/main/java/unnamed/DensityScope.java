package unnamed;

public interface DensityScope {
    float getDensity();

    float getFontScale();

    default float toPx(float dp) {
        return dp * getDensity();
    }

    default int roundToPx(float dp) {
        float px = toPx(dp);
        return Float.isInfinite(px) ? Integer.MAX_VALUE : Math.round(px);
    }

    /** A packed text unit in pixels: sp scale with the font scale, em and unspecified give NaN. */
    default float textUnitToPx(long textUnit) {
        if ((textUnit & 0xff00000000L) != 0x100000000L) {
            return Float.NaN;
        }
        return Float.intBitsToFloat((int) textUnit) * getFontScale() * getDensity();
    }
}
