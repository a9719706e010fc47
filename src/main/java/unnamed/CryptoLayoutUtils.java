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

    // A text unit: the unit type in bits 32..39 and the float's bits in the low half.
    public static long packFloatPair(float value, long unitType) {
        return unitType | (Float.floatToRawIntBits(value) & 0xffffffffL);
    }

    public static int clampInt(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    // Replaces start..end of the buffer with text; the cursor goes after it and composition ends.
    public static void replaceText(EditingBuffer buffer, int start, int end, String text) {
        buffer.replace(start, end, text);
    }
}
