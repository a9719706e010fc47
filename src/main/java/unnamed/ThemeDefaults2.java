/*
 * Holds the static default Severity, Primary; the static initializer stores nothing.
 */
package unnamed;

public abstract class ThemeDefaults2 {
    public static final Severity defaultScheme = Severity.Primary;

    static {
        CornerShapeKey cornerSize = CornerShapeKey.CornerExtraLarge;
    }
}
