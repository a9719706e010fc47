/*
 * A double curve that raises input clamped at zero to the exponent's reciprocal when mode is 0,
 * and to the exponent for any other mode.
 */
package unnamed;

public final class PowerScale implements DoubleCurve {
    public final byte mode;
    public double exponent;

    public PowerScale(byte mode) {
        this.mode = mode;
    }

    @Override
    public double applyCurve(double v) {
        switch (mode) {
            case 0:
                // With exponent 2, an input of 9 gives 3, and -4 gives 0.
                return Math.pow(v < 0 ? 0 : v, 1.0 / exponent);
            default:
                return Math.pow(v < 0 ? 0 : v, exponent);
        }

    }
}
