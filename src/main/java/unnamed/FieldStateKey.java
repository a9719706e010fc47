/*
 * Holds one static composition local, made once when the class loads; the private constructor
 * prevents instances.
 */
package unnamed;

/**
 * The composition local of the text field typography; by default both styles are the default text
 * style.
 */
public final class FieldStateKey {
    public static final LocalKey LOCAL = Launcher.createLocal(() -> new FieldState(TextStyle.DEFAULT, TextStyle.DEFAULT));

    private FieldStateKey() {
    }
}
