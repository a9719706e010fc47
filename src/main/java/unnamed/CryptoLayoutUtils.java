package unnamed;

/**
 * Numeric clamping.
 */
public final class CryptoLayoutUtils {
    private CryptoLayoutUtils() {
    }

    public static double clampDouble(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }
}
