/*
 * Static helpers for dp values held as raw floats.
 */
package unnamed;

/**
 * Helpers for dp values held as plain floats.
 */
public final class Dp {
    /**
     * Compares like boxed floats: NaN equals NaN, and 0.0 differs from -0.0.
     */
    public static boolean isEqual(float a, float b) {
        return Float.compare(a, b) == 0;
    }

    /**
     * The boxed form of a dp value.
     */
    public static Float of(float value) {
        // Autoboxes the value, so NaN stays NaN.
        return value;
    }

    /**
     * Example: 16 gives "16.0.dp"; NaN gives "Dp.Unspecified".
     */
    public static String format(float value) {
        // NaN is the unspecified marker, so it is named rather than printed as NaN.dp.
        return Float.isNaN(value) ? "Dp.Unspecified" : value + ".dp";
    }
}
