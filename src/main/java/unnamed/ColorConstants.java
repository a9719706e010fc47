/*
 * Packed colour constants; the text colour is the same value as the fallback, and the unspecified
 * marker reuses StateValue.DEFAULT.
 */
package unnamed;

public final class ColorConstants {
    public static final int flags = 0;
    /** Opaque black, packed in sRGB. */
    public static final long fallbackColor = 0xff00000000000000L;
    public static final long textColor = fallbackColor;
    /** No colour given. */
    public static final long unspecified = StateValue.DEFAULT;

    private ColorConstants() {
    }
}
