/*
 * Registry of the predefined colour spaces, built from primaries, white points and transfer
 * curves. It also keeps a table that maps a packed colour's space id back to its RgbSpaceSpec.
 * Most spaces use parametric TransferParams. DCI-P3 and Adobe RGB use pure PowerScale gamma
 * curves, and the two BT.2100 variants pass the HLG and PQ functions below as method references.
 * The last constructor argument of each space is its id, and it must equal the space's index in
 * BY_ID.
 */
package unnamed;

/**
 * The RGB colour spaces colours are packed with; a colour's low 6 bits hold its space's id.
 */
public final class ColorSpaces {
    /**
     * Three x, y chromaticity pairs, in the order red, green, blue.
     */
    private static final float[] SRGB_PRIMARIES = {0.640f, 0.330f, 0.300f, 0.600f, 0.150f, 0.060f};
    private static final float[] BT2020_PRIMARIES = {0.708f, 0.292f, 0.170f, 0.797f, 0.131f, 0.046f};
    private static final float[] P3_PRIMARIES = {0.680f, 0.320f, 0.265f, 0.690f, 0.150f, 0.060f};
    private static final float[] ACES_PRIMARIES = {0.7347f, 0.2653f, 0.0f, 1.0f, 0.0001f, -0.077f};
    private static final WhitePointSpec ACES_WHITE = new WhitePointSpec(0.32168f, 0.33767f);
    /**
     * Arguments follow the parametric curve form: exponent, then a, b, c, d, e, f, then a flag
     * that is true only in the extended spaces. Rec. 709's 0.45 exponent and 1.099 scale are
     * written as reciprocals.
     */
    private static final TransferParams REC709 = new TransferParams(1 / 0.45, 1 / 1.099, 0.099 / 1.099, 1 / 4.5, 0.081, 0.0, 0.0, false);
    /**
     * Identity curve: exponent 1, a 1 and every other term 0, so the encoded value equals the
     * linear one.
     */
    private static final TransferParams LINEAR = new TransferParams(1.0, 1.0, 0.0, 1.0, 0.0, 0.0, 0.0, false);
    private static final TransferParams LINEAR_EXTENDED = new TransferParams(1.0, 1.0, 0.0, 1.0, 0.0, 0.0, 0.0, true);

    /**
     * sRGB takes id 0, the id that pack treats as the 8-bit ARGB layout.
     */
    public static final RgbSpaceSpec SRGB = new RgbSpaceSpec("sRGB IEC61966-2.1", SRGB_PRIMARIES, WhitePointSpec.D65,
            new TransferParams(2.4, 1 / 1.055, 0.055 / 1.055, 1 / 12.92, 0.04045, 0.0, 0.0, false), 0.0f, 1.0f, 0);
    public static final RgbSpaceSpec LINEAR_SRGB = new RgbSpaceSpec("sRGB IEC61966-2.1 (Linear)", SRGB_PRIMARIES, WhitePointSpec.D65, LINEAR, 0.0f, 1.0f, 1);
    /**
     * Extended range of -0.799..2.399, and -0.5..7.499 for the linear variant, so pack lets values
     * outside 0..1 through for these spaces.
     */
    public static final RgbSpaceSpec EXTENDED_SRGB = new RgbSpaceSpec("scRGB-nl IEC 61966-2-2:2003", SRGB_PRIMARIES, WhitePointSpec.D65,
            new TransferParams(2.4, 1 / 1.055, 0.055 / 1.055, 1 / 12.92, 0.04045, 0.0, 0.0, true), -0.799f, 2.399f, 2);
    public static final RgbSpaceSpec LINEAR_EXTENDED_SRGB = new RgbSpaceSpec("scRGB IEC 61966-2-2:2003", SRGB_PRIMARIES, WhitePointSpec.D65, LINEAR_EXTENDED, -0.5f, 7.499f, 3);
    public static final RgbSpaceSpec BT709 = new RgbSpaceSpec("Rec. ITU-R BT.709-5", SRGB_PRIMARIES, WhitePointSpec.D65, REC709, 0.0f, 1.0f, 4);
    public static final RgbSpaceSpec BT2020 = new RgbSpaceSpec("Rec. ITU-R BT.2020-1", BT2020_PRIMARIES, WhitePointSpec.D65,
            new TransferParams(1 / 0.45, 1 / 1.0993, 0.0993 / 1.0993, 1 / 4.5, 0.08145, 0.0, 0.0, false), 0.0f, 1.0f, 5);
    /**
     * DCI-P3 has its own white point and pure 2.6 gamma curves; the encoding curve is passed first
     * and the decoding curve second.
     */
    public static final RgbSpaceSpec DCI_P3 = new RgbSpaceSpec("SMPTE RP 431-2-2007 DCI (P3)", P3_PRIMARIES, new WhitePointSpec(0.314f, 0.351f),
            gamma(2.6, true), gamma(2.6, false), 0.0f, 1.0f, 6);
    public static final RgbSpaceSpec DISPLAY_P3 = new RgbSpaceSpec("Display P3", P3_PRIMARIES, WhitePointSpec.D65,
            new TransferParams(2.4, 1 / 1.055, 0.055 / 1.055, 1 / 12.92, 0.039, 0.0, 0.0, false), 0.0f, 1.0f, 7);
    public static final RgbSpaceSpec NTSC_1953 = new RgbSpaceSpec("NTSC (1953)", new float[] {0.67f, 0.33f, 0.21f, 0.71f, 0.14f, 0.08f},
            new WhitePointSpec(0.310f, 0.316f), REC709, 0.0f, 1.0f, 8);
    public static final RgbSpaceSpec SMPTE_C = new RgbSpaceSpec("SMPTE-C RGB", new float[] {0.630f, 0.340f, 0.310f, 0.595f, 0.155f, 0.070f},
            WhitePointSpec.D65, REC709, 0.0f, 1.0f, 9);
    public static final RgbSpaceSpec ADOBE_RGB = new RgbSpaceSpec("Adobe RGB (1998)", new float[] {0.64f, 0.33f, 0.21f, 0.71f, 0.15f, 0.06f},
            WhitePointSpec.D65, gamma(2.2, true), gamma(2.2, false), 0.0f, 1.0f, 10);
    /**
     * ProPhoto uses the D50 white point, with a linear segment of slope 1/16 below 0.031248.
     */
    public static final RgbSpaceSpec PRO_PHOTO_RGB = new RgbSpaceSpec("ROMM RGB ISO 22028-2:2013", new float[] {0.7347f, 0.2653f, 0.1596f, 0.8404f, 0.0366f, 0.0001f},
            WhitePointSpec.D50, new TransferParams(1.8, 1.0, 0.0, 1 / 16.0, 0.031248, 0.0, 0.0, false), 0.0f, 1.0f, 11);
    /**
     * ±65504 is the largest finite half-float value, which matches the half layout pack uses for
     * non-sRGB spaces.
     */
    public static final RgbSpaceSpec ACES = new RgbSpaceSpec("SMPTE ST 2065-1:2012 ACES", ACES_PRIMARIES, ACES_WHITE, LINEAR, -65504.0f, 65504.0f, 12);
    public static final RgbSpaceSpec ACESCG = new RgbSpaceSpec("Academy S-2014-004 ACEScg", new float[] {0.713f, 0.293f, 0.165f, 0.830f, 0.128f, 0.044f},
            ACES_WHITE, LINEAR, -65504.0f, 65504.0f, 13);
    /** The space of the unspecified colour: sRGB under another id. */
    public static final RgbSpaceSpec UNSPECIFIED = new RgbSpaceSpec("None", SRGB_PRIMARIES, WhitePointSpec.D65, SRGB.transferParameters, 0.0f, 1.0f, 16);

    /**
     * XYZ, Lab and Oklab take ids 14, 15 and 17 but are not RgbSpaceSpec, so BY_ID holds null at
     * those indices and get returns null for colours in them.
     */
    public static final XyzSpaceSpec CIE_XYZ = new XyzSpaceSpec("Generic XYZ", 14);
    public static final LabSpaceSpec CIE_LAB = new LabSpaceSpec("Generic L*a*b*", 15);
    public static final OkLabSpaceSpec OK_LAB = new OkLabSpaceSpec("Oklab", 17);
    /** BT.2020 with the hybrid log-gamma curve of BT.2100. */
    public static final RgbSpaceSpec BT2020_HLG = new RgbSpaceSpec("Hybrid Log Gamma encoding", BT2020_PRIMARIES, WhitePointSpec.D65,
            ColorSpaces::hlgEncode, ColorSpaces::hlgDecode, 0.0f, 1.0f, 18);
    /** BT.2020 with the perceptual quantizer curve of BT.2100 (SMPTE ST 2084). */
    public static final RgbSpaceSpec BT2020_PQ = new RgbSpaceSpec("Perceptual Quantizer encoding", BT2020_PRIMARIES, WhitePointSpec.D65,
            ColorSpaces::pqEncode, ColorSpaces::pqDecode, 0.0f, 1.0f, 19);

    /**
     * Indexed by space id, so entries must stay in id order. Static fields initialise in textual
     * order, so this table must come after every space it lists; declared earlier, it would
     * capture nulls.
     */
    private static final RgbSpaceSpec[] BY_ID = {
        SRGB, LINEAR_SRGB, EXTENDED_SRGB, LINEAR_EXTENDED_SRGB, BT709, BT2020, DCI_P3, DISPLAY_P3,
        NTSC_1953, SMPTE_C, ADOBE_RGB, PRO_PHOTO_RGB, ACES, ACESCG, null, null, UNSPECIFIED,
        null, BT2020_HLG, BT2020_PQ
    };

    private ColorSpaces() {
    }

    /** A pure gamma curve: the root when encoding, the power when decoding (PowerScale). */
    private static DoubleCurve gamma(double exponent, boolean encode) {
        PowerScale curve = new PowerScale(encode ? (byte) 0 : (byte) 1);
        curve.exponent = exponent;
        return curve;
    }

    /**
     * The space with this id; null for an id no RGB space has.
     */
    public static RgbSpaceSpec get(int id) {
        // Example: id 14 (XYZ) lands on a null gap, and id -1 or 20 is out of range; all three
        // return null.
        return id >= 0 && id < BY_ID.length ? BY_ID[id] : null;
    }

    public static RgbSpaceSpec of(long color) {
        // Null when the colour's id names a non-RGB space, or no space at all.
        return get(StateValue.spaceId(color));
    }

    /**
     * Constants of the logarithmic segment of the HLG curve.
     */
    private static final double HLG_A = 0.17883277;
    private static final double HLG_B = 0.28466892;
    private static final double HLG_C = 0.55991073;

    private static double hlgEncode(double linear) {
        // Negative input is clamped to 0 so that sqrt and log stay defined.
        double e = Math.max(0.0, linear);
        // Below 1/12 the curve is sqrt(3e); at e = 1/12 this gives sqrt(0.25) = 0.5, and the log
        // segment gives about the same value there.
        return e <= 1.0 / 12.0 ? Math.sqrt(3.0 * e) : HLG_A * Math.log(12.0 * e - HLG_B) + HLG_C;
    }

    private static double hlgDecode(double encoded) {
        double e = Math.max(0.0, encoded);
        // Split at the encoded 0.5 that a linear 1/12 maps to: 0.5 * 0.5 / 3 = 1/12.
        return e <= 0.5 ? e * e / 3.0 : (Math.exp((e - HLG_C) / HLG_A) + HLG_B) / 12.0;
    }

    /**
     * PQ exponents m1 and m2 and coefficients c1, c2 and c3, written as exact fractions.
     */
    private static final double PQ_M1 = 2610.0 / 16384.0;
    private static final double PQ_M2 = 2523.0 / 4096.0 * 128.0;
    private static final double PQ_C1 = 3424.0 / 4096.0;
    private static final double PQ_C2 = 2413.0 / 4096.0 * 32.0;
    private static final double PQ_C3 = 2392.0 / 4096.0 * 32.0;

    private static double pqEncode(double linear) {
        double y = Math.pow(Math.max(0.0, linear), PQ_M1);
        // Linear 1 gives (c1 + c2) / (1 + c3) = 19.6875 / 19.6875 = 1; linear 0 gives c1^m2, a
        // tiny positive value rather than 0.
        return Math.pow((PQ_C1 + PQ_C2 * y) / (1.0 + PQ_C3 * y), PQ_M2);
    }

    private static double pqDecode(double encoded) {
        double e = Math.pow(Math.max(0.0, encoded), 1.0 / PQ_M2);
        // Clamping e - c1 at 0 maps encoded values below the curve's floor to linear 0, instead of
        // raising a negative number to a power.
        return Math.pow(Math.max(e - PQ_C1, 0.0) / (PQ_C2 - PQ_C3 * e), 1.0 / PQ_M1);
    }
}
