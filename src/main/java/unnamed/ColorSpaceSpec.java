/*
 * Base class for colour spaces. Subclasses supply the XYZ conversions and the range of each
 * component, and pack turns components into the program's long colour format. sRGB (id 0) is
 * packed as 8-bit ARGB in the high half; every other space is packed as three half floats, a
 * 10-bit alpha and the space id in the low 6 bits. floatToHalf does the float to IEEE half
 * conversion that this layout needs.
 */
package unnamed;

/**
 * A colour space: converts its colours to and from CIE XYZ. model packs the component count in
 * the high 32 bits and the model's id in the low bits (RGB: 3L << 32).
 */
public abstract class ColorSpaceSpec {
    /**
     * Every model constant carries a component count of 3 in the high bits and differs only in the
     * low id: 0 for RGB, 1 for XYZ, 2 for Lab.
     */
    public static final long MODEL_RGB = 3L << 32;
    public static final long MODEL_XYZ = 3L << 32 | 1;
    public static final long MODEL_LAB = 3L << 32 | 2;

    public final String name;
    public final long model;
    public final int id;

    protected ColorSpaceSpec(String name, long model, int id) {
        this.name = name;
        this.model = model;
        this.id = id;
    }

    /** X and Y of the colour (r, g, b), packed as float bits: X high, Y low. */
    public abstract long toXy(float r, float g, float b);

    public abstract float toZ(float r, float g, float b);

    /** The colour of XYZ (x, y, z) with alpha a, packed as a colour of colorSpace. */
    public abstract long fromXyz(float x, float y, float z, float a, ColorSpaceSpec colorSpace);

    public abstract float getMinValue(int component);

    public abstract float getMaxValue(int component);

    /**
     * Packs (r, g, b, a) as a colour of this space: ARGB bytes for sRGB (id 0), half floats
     * otherwise. Components are clamped to the space's range.
     */
    public long pack(float r, float g, float b, float a) {
        // Clamping before packing keeps each component in range; for sRGB, whose range is 0..1, it
        // also keeps each scaled byte within 0..255.
        r = Math.max(getMinValue(0), Math.min(getMaxValue(0), r));
        g = Math.max(getMinValue(1), Math.min(getMaxValue(1), g));
        b = Math.max(getMinValue(2), Math.min(getMaxValue(2), b));
        a = Math.max(0.0f, Math.min(1.0f, a));
        if (id == 0) {
            // Adding 0.5 before truncating rounds to the nearest byte: a red of 0.5 gives (int)
            // 128.0 = 0x80.
            long argb = ((long) (int) (a * 255.0f + 0.5f) << 24) | ((long) (int) (r * 255.0f + 0.5f) << 16)
                    | ((long) (int) (g * 255.0f + 0.5f) << 8) | (long) (int) (b * 255.0f + 0.5f);
            // The shift leaves the low 32 bits zero, and those bits hold the sRGB id 0.
            return argb << 32;
        }
        // The mask is needed because the short is sign-extended when widened to long; without it,
        // a negative component would set every bit above its own field.
        long red = floatToHalf(r) & 0xffffL;
        long green = floatToHalf(g) & 0xffffL;
        long blue = floatToHalf(b) & 0xffffL;
        // Alpha gets 10 bits at bit 6, so an alpha of 1 becomes 1023. The id is masked to the low
        // 6 bits.
        long alpha = (long) (int) (a * 1023.0f + 0.5f);
        return (red << 48) | (green << 32) | (blue << 16) | (alpha << 6) | (id & 0x3fL);
    }

    /**
     * Re-biases the float exponent from 127 to 15 and keeps the top 10 mantissa bits, handling
     * specials, overflow and subnormals separately.
     */
    public static short floatToHalf(float value) {
        int bits = Float.floatToRawIntBits(value);
        int sign = (bits >>> 16) & 0x8000;
        int exponent = ((bits >>> 23) & 0xff) - 127 + 15;
        int mantissa = bits & 0x7fffff;
        // An all-ones float exponent means infinity or NaN; both map to the all-ones half
        // exponent, and NaN keeps a set mantissa bit so it stays NaN.
        if (((bits >>> 23) & 0xff) == 0xff) {
            return (short) (sign | 0x7c00 | (mantissa != 0 ? 0x200 : 0));
        }
        // Too large for a half, so the result is a signed infinity. Example: 70000f has float
        // exponent 16, and 16 + 15 = 31.
        if (exponent >= 0x1f) {
            return (short) (sign | 0x7c00);
        }
        if (exponent <= 0) {
            // Float exponents below -25 are too small even for a half subnormal and become signed
            // zero.
            if (exponent < -10) {
                return (short) sign;
            }
            // Subnormal: shift the mantissa with its implicit bit, rounding to nearest.
            mantissa = (mantissa | 0x800000) >> (1 - exponent);
            return (short) (sign | ((mantissa + 0x1000) >> 13));
        }
        // Example: 1.0f has stored exponent 127, which becomes 15, so half = 15 << 10 = 0x3C00.
        int half = sign | (exponent << 10) | (mantissa >> 13);
        // Round to nearest; a carry into the exponent is still correct.
        if ((mantissa & 0x1000) != 0) {
            half++;
        }
        return (short) half;
    }

    public boolean isSrgb() {
        return id == 0;
    }
}
