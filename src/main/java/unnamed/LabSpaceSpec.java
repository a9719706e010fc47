/*
 * Converts between L*a*b* and XYZ with piecewise cube-root formulas, clamping to the component
 * ranges in both directions.
 */
package unnamed;

/**
 * CIE L*a*b* relative to the D50 white: L in 0..100, a and b in -128..128.
 */
public final class LabSpaceSpec extends ColorSpaceSpec {
    private static final float[] WHITE = WhitePointSpec.D50.toXyz();

    public LabSpaceSpec(String name, int id) {
        super(name, MODEL_LAB, id);
    }

    @Override
    public long toXy(float l, float a, float b) {
        float[] xyz = toXyz(l, a, b);
        // x fills the high 32 bits and y the low; the mask stops y's bits from sign-extending over
        // x.
        return ((long) Float.floatToRawIntBits(xyz[0]) << 32) | (Float.floatToRawIntBits(xyz[1]) & 0xffffffffL);
    }

    @Override
    public float toZ(float l, float a, float b) {
        return toXyz(l, a, b)[2];
    }

    @Override
    public long fromXyz(float x, float y, float z, float alpha, ColorSpaceSpec colorSpace) {
        float fx = forward(x / WHITE[0]);
        float fy = forward(y / WHITE[1]);
        float fz = forward(z / WHITE[2]);
        // The white point itself gives fx = fy = fz = 1, so L = 100, a = 0 and b = 0, and toXyz
        // maps those back to the white point.
        float l = Math.max(0.0F, Math.min(100.0F, 116.0F * fy - 16.0F));
        float a = Math.max(-128.0F, Math.min(128.0F, 500.0F * (fx - fy)));
        float b = Math.max(-128.0F, Math.min(128.0F, 200.0F * (fy - fz)));
        return colorSpace.pack(l, a, b, alpha);
    }

    @Override
    public float getMinValue(int component) {
        return component == 0 ? 0.0F : -128.0F;
    }

    @Override
    public float getMaxValue(int component) {
        return component == 0 ? 100.0F : 128.0F;
    }

    private static float[] toXyz(float l, float a, float b) {
        l = Math.max(0.0F, Math.min(100.0F, l));
        a = Math.max(-128.0F, Math.min(128.0F, a));
        b = Math.max(-128.0F, Math.min(128.0F, b));
        float fy = (l + 16.0F) / 116.0F;
        // The factors 0.002 and 0.005 undo the 500 and 200 factors of fromXyz.
        float fx = fy + a * 0.002F;
        float fz = fy - b * 0.005F;
        return new float[] {inverse(fx) * WHITE[0], inverse(fy) * WHITE[1], inverse(fz) * WHITE[2]};
    }

    private static float forward(float t) {
        // 216/24389 is the cube of the 6/29 threshold that inverse uses, so both functions switch
        // pieces at the same point.
        return t > 216.0F / 24389.0F ? (float) Math.cbrt(t) : t * (24389.0F / 27.0F / 116.0F) + 16.0F / 116.0F;
    }

    private static float inverse(float t) {
        return t > 6.0F / 29.0F ? t * t * t : (116.0F * t - 16.0F) * (27.0F / 24389.0F);
    }
}
