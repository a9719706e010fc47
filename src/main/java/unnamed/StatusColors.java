/*
 * Reads the composition's ColorScheme through LocalColors and returns its signed colour as a
 * packed long.
 */
package unnamed;

/** Colours of status texts, taken from the theme's colour scheme. */
public final class StatusColors {
    private StatusColors() {
    }

    /** The colour of a status that reports a finished signature. */
    public static long signedColor(Scope composer) {
        return ((ColorScheme) composer.consume(LocalColors.COLORS)).signed;
    }
}
