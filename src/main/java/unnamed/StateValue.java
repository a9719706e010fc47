/*
 * Static helpers over colours packed into a long: reading channels, replacing alpha, converting
 * between colour spaces and formatting. The low 6 bits pick the layout: sRGB keeps 8-bit ARGB in
 * the high word, every other space stores half floats and a 10-bit alpha. Conversion goes through
 * ColorTransform with spaces looked up by id.
 */
package unnamed;

/**
 * Packed colour values. A colour in sRGB (colour space id 0, the low 6 bits) keeps its ARGB bytes
 * in the high 32 bits; in any other colour space red, green and blue are half floats in bits 48,
 * 32 and 16, and alpha is 10 bits from bit 6.
 */
public final class StateValue {
    /** No colour given (the unspecified colour space, id 16). */
    public static final long DEFAULT = 16L;
    /**
     * All bits zero: sRGB, alpha 0, black.
     */
    public static final long TRANSPARENT = 0L;
    /** The colour space id of sRGB. */
    public static final int CODE = 0;
    /** Opaque blue in sRGB. */
    public static final long COLOR = 0xFF0000FFL << 32;

    private StateValue() {
    }

    public static int spaceId(long color) {
        // The mask keeps the low 6 bits, so ids run from 0 to 63.
        return (int) (color & 0x3fL);
    }

    public static float red(long color) {
        if (spaceId(color) == 0) {
            // Example: high word 0xFF800000 gives red 128/255, about 0.502.
            return ((color >>> 48) & 0xff) / 255.0f;
        }
        return halfToFloat((short) ((color >>> 48) & 0xffff));
    }

    public static float green(long color) {
        if (spaceId(color) == 0) {
            return ((color >>> 40) & 0xff) / 255.0f;
        }
        return halfToFloat((short) ((color >>> 32) & 0xffff));
    }

    public static float blue(long color) {
        if (spaceId(color) == 0) {
            return ((color >>> 32) & 0xff) / 255.0f;
        }
        return halfToFloat((short) ((color >>> 16) & 0xffff));
    }

    public static float alpha(long color) {
        if (spaceId(color) == 0) {
            return ((color >>> 56) & 0xff) / 255.0f;
        }
        // Field value 1023 maps to 1.0; 512 gives about 0.5005.
        return ((color >>> 6) & 0x3ff) / 1023.0f;
    }

    /**
     * color with its alpha replaced (clamped to 0..1).
     */
    public static long withAlpha(float alpha, long color) {
        float a = Math.max(0.0f, Math.min(1.0f, alpha));
        if (spaceId(color) == 0) {
            // Rounds to nearest: alpha 0.5 gives (int)(127.5 + 0.5) = 128, stored as 0x80 in the
            // top byte.
            long bits = (long) (int) (a * 255.0f + 0.5f);
            // The mask clears only bits 56 to 63, so the colour channels and space id are kept.
            return (color & 0x00ffffffffffffffL) | (bits << 56);
        }
        long bits = (long) (int) (a * 1023.0f + 0.5f);
        // Clears bits 6 to 15 before setting them; alpha 0.5 gives (int)(511.5 + 0.5) = 512.
        return (color & ~(0x3ffL << 6)) | (bits << 6);
    }

    /**
     * The colour as an sRGB ARGB int, converted from its colour space when it has another.
     */
    public static int toArgb(long color) {
        int space = spaceId(color);
        // Ids with no registered space skip conversion and go straight to the shift.
        if (space != 0 && ColorSpaces.get(space) != null) {
            color = new ColorTransform(ColorSpaces.get(space), ColorSpaces.SRGB, 0).transform(color);
        }
        // Bits 32 to 63, which for an sRGB colour are its ARGB int.
        return (int) (color >>> 32);
    }

    public static String format(long color) {
        return "Color(" + red(color) + ", " + green(color) + ", " + blue(color) + ", " + alpha(color) + ", space " + spaceId(color) + ")";
    }

    public static float halfToFloat(short half) {
        int bits = half & 0xffff;
        // Moves the half's sign bit 15 to the float's bit 31.
        int sign = (bits & 0x8000) << 16;
        int exponent = (bits >>> 10) & 0x1f;
        int mantissa = bits & 0x3ff;
        if (exponent == 0) {
            // Zero or subnormal: mantissa * 2^-24.
            float value = mantissa * (1.0f / (1 << 24));
            return sign != 0 ? -value : value;
        }
        // Exponent 31 is infinity when the mantissa is 0 and NaN otherwise; the float keeps an
        // all-ones exponent and the mantissa shifted up 13 bits.
        if (exponent == 0x1f) {
            return Float.intBitsToFloat(sign | 0x7f800000 | (mantissa << 13));
        }
        // Rebiases the exponent from 15 to 127 and widens the mantissa from 10 to 23 bits; half
        // 0x3C00 (exponent 15, mantissa 0) gives 1.0.
        return Float.intBitsToFloat(sign | ((exponent - 15 + 127) << 23) | (mantissa << 13));
    }

    /** The sRGB colour of an ARGB int. */
    public static long fromArgb(int argb) {
        // Alpha lands in bits 56 to 63 and the space id stays 0; 0xFF0000FF becomes COLOR.
        return ((long) argb) << 32;
    }

    /** The colour space of a packed colour, by its id. */
    public static ColorSpaceSpec colorSpaceOf(long color) {
        int id = spaceId(color);
        // Ids 14, 15 and 17 to 19 map to fixed spaces here; all others go through ColorSpaces.get.
        switch (id) {
            case 14: return ColorSpaces.CIE_XYZ;
            case 15: return ColorSpaces.CIE_LAB;
            case 17: return ColorSpaces.OK_LAB;
            case 18: return ColorSpaces.BT2020_HLG;
            case 19: return ColorSpaces.BT2020_PQ;
            default: return ColorSpaces.get(id);
        }
    }

    /** color converted into space (unchanged when it is already there). */
    public static long convert(long color, ColorSpaceSpec space) {
        ColorSpaceSpec source = colorSpaceOf(color);
        // Spaces are compared by identity; an unknown id (null source) also returns the colour
        // unchanged.
        if (source == space || source == null) {
            return color;
        }
        return new ColorTransform(source, space, 0).transform(color);
    }
}
