/*
 * Holds the text-style composition local, which falls back to TextStyle.DEFAULT.
 */
package unnamed;

/** Composition locals of text. */
public final class TextLocals {
    public static final LocalKey textStyle = Launcher.createLocal(() -> TextStyle.DEFAULT);

    private TextLocals() {
    }
}
