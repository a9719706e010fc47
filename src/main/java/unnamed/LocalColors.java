/*
 * Supplies the default colour scheme as a composition local and maps each text-field colour token
 * to one of the scheme's roles.
 */
package unnamed;

/** The colour scheme below in the composition, and the colour each text field token takes from it. */
public final class LocalColors {
    /**
     * The key's factory builds this scheme when no provider above gives one. Each colour's 32-bit
     * value sits in the upper half of its long.
     */
    public static final LocalKey COLORS = Launcher.createLocal(() -> new ColorScheme(0xFF6750A4L << 32, 0xFF1D1B20L << 32,
            0xFF49454FL << 32, 0xFF79747EL << 32, 0xFFB3261EL << 32));

    private LocalColors() {
    }

    public static long colorFor(ColorScheme scheme, ColorTokens token) {
        // Focus tokens take primary and error tokens take error. The unfocused indicator takes
        // outline, icons and secondary text take onSurfaceVariant, and the container takes its own
        // colour. Any token not listed falls back to onSurface.
        switch (token) {
            case CURSOR:
            case FOCUSED_INDICATOR:
            case FOCUSED_LABEL:
                return scheme.primary;
            case ERROR_CURSOR:
            case ERROR_INDICATOR:
            case ERROR_TRAILING_ICON:
            case ERROR_LABEL:
            case ERROR_SUPPORTING_TEXT:
                return scheme.error;
            case UNFOCUSED_INDICATOR:
                return scheme.outline;
            case FOCUSED_LEADING_ICON:
            case UNFOCUSED_LEADING_ICON:
            case ERROR_LEADING_ICON:
            case FOCUSED_TRAILING_ICON:
            case UNFOCUSED_TRAILING_ICON:
            case UNFOCUSED_LABEL:
            case PLACEHOLDER:
            case FOCUSED_SUPPORTING_TEXT:
            case UNFOCUSED_SUPPORTING_TEXT:
            case PREFIX:
            case SUFFIX:
                return scheme.onSurfaceVariant;
            case CONTAINER:
                return scheme.containerColor;
            default:
                return scheme.onSurface;
        }
    }
}
