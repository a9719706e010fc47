/*
 * Declares the typography composition local, whose default builds a Typography from three text
 * styles.
 */
package unnamed;

/** The typography below in the composition; the default is the baseline type scale. */
public final class LocalTypographyKeys {
    /**
     * The three styles have sizes 24, 16 and 14 sp with line heights 32, 24 and 20 sp; the
     * trailing bit flags are passed as they stand.
     */
    public static final LocalKey TYPOGRAPHY = Launcher.createLocal(() -> new Typography(
            new TextStyle(0L, ParagraphDefaults.sp(24.0F), FontWeight.NORMAL, 0L, 0, 0, ParagraphDefaults.sp(32.0F), 1 | 8 | 16 | 32),
            new TextStyle(0L, ParagraphDefaults.sp(16.0F), FontWeight.NORMAL, ParagraphDefaults.sp(0.5F), 0, 0, ParagraphDefaults.sp(24.0F), 1 | 16 | 32),
            new TextStyle(0L, ParagraphDefaults.sp(14.0F), FontWeight.MEDIUM, ParagraphDefaults.sp(0.1F), 0, 0, ParagraphDefaults.sp(20.0F), 1 | 16 | 32)));

    private LocalTypographyKeys() {
    }
}
