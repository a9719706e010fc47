/*
 * Converts colours between this RGB space and CIE XYZ. The 3x3 matrix to XYZ is passed in or
 * derived from the xy chromaticities of the primaries and white point, and its inverse is computed
 * once in the constructor. toXy and toZ decode through eotf and multiply by transform; fromXyz
 * multiplies by inverseTransform and encodes through oetf.
 */
package unnamed;

/**
 * An RGB colour space: primaries and white point give the matrix to XYZ; encodeCurve (OETF) and
 * decodeCurve (EOTF) convert between linear and encoded values in [minValue, maxValue].
 */
public final class RgbSpaceSpec extends ColorSpaceSpec {
    public final WhitePointSpec whitePoint;
    public final float[] primaries;
    /**
     * Stored column by column: entries 0 to 2 are the X, Y and Z of the red primary, 3 to 5 those
     * of green and 6 to 8 those of blue.
     */
    public final float[] transform;
    public final float[] inverseTransform;
    public final DoubleCurve encodeCurve;
    public final DoubleCurve decodeCurve;
    public final float minValue;
    public final float maxValue;
    /** encodeCurve with its result clamped, and decodeCurve of the clamped value. */
    public final CurveMapping oetf;
    public final CurveMapping eotf;
    /** The parameters of the transfer functions, when they are parametric. */
    public TransferParams transferParameters;

    public RgbSpaceSpec(String name, float[] primaries, WhitePointSpec whitePoint, DoubleCurve encodeCurve,
            DoubleCurve decodeCurve, float minValue, float maxValue, int id) {
        this(name, primaries, whitePoint, xyzMatrix(primaries, whitePoint), encodeCurve, decodeCurve, minValue, maxValue, id);
    }

    public RgbSpaceSpec(String name, float[] primaries, WhitePointSpec whitePoint, float[] transform,
            DoubleCurve encodeCurve, DoubleCurve decodeCurve, float minValue, float maxValue, int id) {
        super(name, MODEL_RGB, id);
        this.primaries = primaries;
        this.whitePoint = whitePoint;
        this.transform = transform;
        this.inverseTransform = Matrices.inverse3x3(transform);
        this.encodeCurve = encodeCurve;
        this.decodeCurve = decodeCurve;
        this.minValue = minValue;
        this.maxValue = maxValue;
        // Built last, after the curves and range are set, and each is given this spec.
        this.oetf = new CurveMapping((byte) 0);
        this.oetf.curve = this;
        this.eotf = new CurveMapping((byte) 1);
        this.eotf.curve = this;
    }

    public RgbSpaceSpec(String name, float[] primaries, WhitePointSpec whitePoint, TransferParams transfer,
            float minValue, float maxValue, int id) {
        this(name, primaries, whitePoint, transfer::encode, transfer::decode, minValue, maxValue, id);
        // Set after the delegated constructor runs, so only spaces built from TransferParams have
        // parameters; the others leave the field null.
        this.transferParameters = transfer;
    }

    /**
     * Solves for each primary's luminance so that the three primaries sum to the white point with
     * Y equal to 1, then turns each primary's xyY into XYZ.
     */
    static float[] xyzMatrix(float[] primaries, WhitePointSpec whitePoint) {
        float rx = primaries[0];
        float ry = primaries[1];
        float gx = primaries[2];
        float gy = primaries[3];
        float bx = primaries[4];
        float by = primaries[5];
        float wx = whitePoint.x;
        float wy = whitePoint.y;
        float oneRxRy = (1 - rx) / ry;
        float oneGxGy = (1 - gx) / gy;
        float oneBxBy = (1 - bx) / by;
        float oneWxWy = (1 - wx) / wy;
        float rxRy = rx / ry;
        float gxGy = gx / gy;
        float bxBy = bx / by;
        float wxWy = wx / wy;
        float bY = ((oneWxWy - oneRxRy) * (gxGy - rxRy) - (wxWy - rxRy) * (oneGxGy - oneRxRy))
                / ((oneBxBy - oneRxRy) * (gxGy - rxRy) - (bxBy - rxRy) * (oneGxGy - oneRxRy));
        float gY = (wxWy - rxRy - bY * (bxBy - rxRy)) / (gxGy - rxRy);
        float rY = 1 - gY - bY;
        // Each column is (Y/y)·x, Y, (Y/y)·(1 − x − y): red at x 0.64 and y 0.33 with rY 0.2126
        // gives X ≈ 0.4123 and Z ≈ 0.0193.
        float rYRy = rY / ry;
        float gYGy = gY / gy;
        float bYBy = bY / by;
        return new float[] {
            rYRy * rx, rY, rYRy * (1 - rx - ry),
            gYGy * gx, gY, gYGy * (1 - gx - gy),
            bYBy * bx, bY, bYBy * (1 - bx - by)
        };
    }

    @Override
    public float getMinValue(int component) {
        // Every component shares one range, so the component argument makes no difference.
        return minValue;
    }

    @Override
    public float getMaxValue(int component) {
        return maxValue;
    }

    @Override
    public long toXy(float r, float g, float b) {
        float lr = (float) eotf.applyCurve(r);
        float lg = (float) eotf.applyCurve(g);
        float lb = (float) eotf.applyCurve(b);
        float x = transform[0] * lr + transform[3] * lg + transform[6] * lb;
        float y = transform[1] * lr + transform[4] * lg + transform[7] * lb;
        // X goes in the high 32 bits and Y in the low 32; the mask stops the sign bits of a
        // negative Y from overwriting X.
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }

    @Override
    public float toZ(float r, float g, float b) {
        float lr = (float) eotf.applyCurve(r);
        float lg = (float) eotf.applyCurve(g);
        float lb = (float) eotf.applyCurve(b);
        // Decodes the components again rather than sharing work with toXy, then applies the Z row,
        // entries 2, 5 and 8.
        return transform[2] * lr + transform[5] * lg + transform[8] * lb;
    }

    @Override
    public long fromXyz(float x, float y, float z, float a, ColorSpaceSpec colorSpace) {
        float[] m = inverseTransform;
        float lr = m[0] * x + m[3] * y + m[6] * z;
        float lg = m[1] * x + m[4] * y + m[7] * z;
        float lb = m[2] * x + m[5] * y + m[8] * z;
        // Alpha passes through unchanged, and the target colorSpace, not this one, decides how the
        // encoded components are packed.
        return colorSpace.pack((float) oetf.applyCurve(lr), (float) oetf.applyCurve(lg), (float) oetf.applyCurve(lb), a);
    }
}
