/*
 * Builds button content lambdas that look up their text, colour and text style each time they run,
 * so a label takes whatever content colour and style are provided around it at that point.
 */
package unnamed;

/** Texts of the PIN screen's buttons. */
public final class PinTexts {
    private PinTexts() {
    }

    /** Button content: string id in the button's content colour. */
    public static ComposableFunction buttonLabel(int id) {
        // The string is resolved in the scope the content runs in, on every run.
        return (rowScope, composer, changed) -> {
            Scope scope = (Scope) composer;
            text(StringResources.get(id, scope), scope);
            return kotlin.Unit.INSTANCE;
        };
    }

    /** Button content: text in the button's content colour. */
    public static ComposableFunction buttonText(String text) {
        return (rowScope, composer, changed) -> {
            text(text, (Scope) composer);
            return kotlin.Unit.INSTANCE;
        };
    }

    private static void text(String text, Scope scope) {
        // Unboxes the packed colour from the value provided for ContentColorLocals.LOCAL, as
        // PinFields.provideColor provides it.
        long color = ((ColorUtils) scope.consume(ContentColorLocals.LOCAL)).packed;
        Texts.text(text, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                (TextStyle) scope.consume(ContentColorLocals.TEXT_STYLE), scope, 0, 0, 131070);
    }
}
