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

    /** The pressed modifiers as flags: alt 1, ctrl 2, meta 4, shift 8. */
    public static int getModifierFlags(android.view.KeyEvent event) {
        return (event.isAltPressed() ? 1 : 0) | (event.isCtrlPressed() ? 2 : 0) | (event.isMetaPressed() ? 4 : 0)
                | (event.isShiftPressed() ? 8 : 0);
    }
}
