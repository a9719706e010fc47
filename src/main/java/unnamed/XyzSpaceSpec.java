/*
 * Treats r, g and b as X, Y and Z, and clamps each to -2..2 on every conversion.
 */
package unnamed;

/**
 * The CIE XYZ space itself: components are X, Y and Z, in -2..2.
 */
public final class XyzSpaceSpec extends ColorSpaceSpec {
    public XyzSpaceSpec(String name, int id) {
        super(name, MODEL_XYZ, id);
    }

    @Override
    public long toXy(float r, float g, float b) {
        // X's raw float bits go in the high half and Y's in the low half; the mask stops a
        // negative Y's sign extension from overwriting X.
        return ((long) Float.floatToRawIntBits(clamp(r)) << 32) | (Float.floatToRawIntBits(clamp(g)) & 0xffffffffL);
    }

    @Override
    public float toZ(float r, float g, float b) {
        return clamp(b);
    }

    @Override
    public long fromXyz(float x, float y, float z, float a, ColorSpaceSpec colorSpace) {
        return colorSpace.pack(clamp(x), clamp(y), clamp(z), a);
    }

    @Override
    public float getMinValue(int component) {
        return -2.0F;
    }

    @Override
    public float getMaxValue(int component) {
        return 2.0F;
    }

    private static float clamp(float value) {
        // For example, 3.5 becomes 2 and -7 becomes -2.
        return Math.max(-2.0F, Math.min(2.0F, value));
    }
}
