package unnamed;

public abstract class CryptoLayoutUtils {
    // The indexes from start up to, not including, end.
    public static HttpStatusRange rangeExclusive(int start, int end) {
        return new HttpStatusRange(start, end - 1, 1);
    }

    private CryptoLayoutUtils() {
    }

    public static double clampDouble(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }
}
