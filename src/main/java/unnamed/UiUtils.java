package unnamed;

public final class UiUtils {
    private UiUtils() {
    }

    /** Card colours on the given container; content takes the theme's on-surface colour. */
    public static CardColors cardColors(long containerColor, Scope composer) {
        ColorScheme scheme = (ColorScheme) composer.consume(LocalColors.COLORS);
        return new CardColors(containerColor, scheme.onSurface);
    }
}
