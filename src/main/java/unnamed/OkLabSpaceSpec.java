/*
 * Converts between XYZ and Oklab with two 3x3 matrices. Forward, M1 takes XYZ to LMS, each channel
 * is cube-rooted, and M2 gives L, a and b. Backward, the two inverses run in reverse order, with
 * cubing in place of the cube root. The inverses are computed once, when the class loads.
 */
package unnamed;

/**
 * Oklab over D65 XYZ: L in 0..1, a and b in -0.5..0.5.
 */
public final class OkLabSpaceSpec extends ColorSpaceSpec {
    private static final float[] M1 = {
        0.8189330101F, 0.3618667424F, -0.1288597137F,
        0.0329845436F, 0.9293118715F, 0.0361456387F,
        0.0482003018F, 0.2643662691F, 0.6338517070F};
    private static final float[] M2 = {
        0.2104542553F, 0.7936177850F, -0.0040720468F,
        1.9779984951F, -2.4285922050F, 0.4505937099F,
        0.0259040371F, 0.7827717662F, -0.8086757660F};
    /**
     * The row-major tables are transposed before inversion because Matrices and
     * multiplyColumnMajor work column-major.
     */
    private static final float[] M1_INVERSE = Matrices.inverse3x3(transpose(M1));
    private static final float[] M2_INVERSE = Matrices.inverse3x3(transpose(M2));

    public OkLabSpaceSpec(String name, int id) {
        super(name, MODEL_LAB, id);
    }

    @Override
    public long toXy(float l, float a, float b) {
        float[] xyz = toXyz(l, a, b);
        // x's float bits go in the high 32 bits and y's in the low 32; toZ repeats the whole
        // conversion to get z.
        return ((long) Float.floatToRawIntBits(xyz[0]) << 32) | (Float.floatToRawIntBits(xyz[1]) & 0xffffffffL);
    }

    @Override
    public float toZ(float l, float a, float b) {
        return toXyz(l, a, b)[2];
    }

    @Override
    public long fromXyz(float x, float y, float z, float alpha, ColorSpaceSpec colorSpace) {
        float[] lms = multiply(M1, x, y, z);
        // Math.cbrt keeps the sign, so negative LMS values from out-of-range input still map.
        float[] lab = multiply(M2, (float) Math.cbrt(lms[0]), (float) Math.cbrt(lms[1]), (float) Math.cbrt(lms[2]));
        return colorSpace.pack(lab[0], lab[1], lab[2], alpha);
    }

    @Override
    public float getMinValue(int component) {
        // Component 0 is L; every other index gets the a/b range.
        return component == 0 ? 0.0F : -0.5F;
    }

    @Override
    public float getMaxValue(int component) {
        return component == 0 ? 1.0F : 0.5F;
    }

    private static float[] toXyz(float l, float a, float b) {
        float[] lms = multiplyColumnMajor(M2_INVERSE, l, a, b);
        return multiplyColumnMajor(M1_INVERSE, lms[0] * lms[0] * lms[0], lms[1] * lms[1] * lms[1], lms[2] * lms[2] * lms[2]);
    }

    /** Row-major matrix m times (x, y, z). */
    private static float[] multiply(float[] m, float x, float y, float z) {
        return new float[] {m[0] * x + m[1] * y + m[2] * z, m[3] * x + m[4] * y + m[5] * z, m[6] * x + m[7] * y + m[8] * z};
    }

    /** Column-major matrix m (as Matrices keeps them) times (x, y, z). */
    private static float[] multiplyColumnMajor(float[] m, float x, float y, float z) {
        return new float[] {m[0] * x + m[3] * y + m[6] * z, m[1] * x + m[4] * y + m[7] * z, m[2] * x + m[5] * y + m[8] * z};
    }

    private static float[] transpose(float[] m) {
        return new float[] {m[0], m[3], m[6], m[1], m[4], m[7], m[2], m[5], m[8]};
    }
}
