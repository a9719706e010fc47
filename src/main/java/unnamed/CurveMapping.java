/*
 * Maps a value through the curve while clamping to [minValue, maxValue]. Mode 0 encodes first and
 * then clamps the output; any other mode clamps the input and then decodes.
 */
package unnamed;

public final class CurveMapping implements DoubleCurve {

    public final byte mode;

    public RgbSpaceSpec curve;

    public CurveMapping(byte mode) {
        this.mode = mode;
    }

    @Override
    public final double applyCurve(double t) {
        byte mode = this.mode;
        switch (mode) {
            case 0: {
                return CryptoLayoutUtils.clampDouble(curve.encodeCurve.applyCurve(t), curve.minValue, curve.maxValue);
            }

            default: /* 1 */ {
                // Example: with a range of 0 to 1, t = 1.5 is clamped to 1.0 before decodeCurve
                // sees it.
                return curve.decodeCurve.applyCurve(CryptoLayoutUtils.clampDouble(t, curve.minValue, curve.maxValue));
            }
        }
    }
}
