/*
 * Holds packed colour constants; the private constructor prevents instances.
 */
package unnamed;

/** Colours as packed sRGB longs (ARGB in the high 32 bits). */
public final class Palette {
    /** Opaque black, the fill of the built-in icons before they are tinted. */
    public static final long defaultColor = 0xFF000000L << 32;

    private Palette() {
    }
}
