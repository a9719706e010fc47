/*
 * Sets $stable to 0 and reads TextStyleToken.BodyMedium, which initializes that class.
 */
package unnamed;

public abstract class TextDefaults {
    public static final int $stable;

    static {
        $stable = 0;
        TextStyleToken style = TextStyleToken.BodyMedium;
    }
}
