package unnamed;

/**
 * Number formatting for value classes.
 */
public final class DelayHelper {
    private DelayHelper() {
    }

    /**
     * value with one decimal, rounded half up.
     */
    public static String formatRounded(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return String.valueOf(value);
        }
        return String.valueOf(Math.round(value * 10.0) / 10.0f);
    }
}
