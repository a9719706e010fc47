/*
 * Lays out a screen as a single column that fills the available size: an optional top bar, then
 * the content, then an optional bottom bar. Only modifier, topBar, bottomBar, content and bit 2 of
 * defaults affect what is emitted; the content always receives zero padding. The remaining
 * parameters are accepted and ignored.
 */
package unnamed;

import kotlin.Unit;

/** A screen's frame: the top bar above the content, filling the screen. */
public final class ScaffoldLayout {
    private ScaffoldLayout() {
    }

    /**
     * Bits of defaults: 2 bottom bar, 8 snackbar host, 16 floating action button, 32 its position, 64 container
     * colour, 128 content colour, 256 insets (all absent or the theme's).
     */
    public static void scaffold(ChainableModifier modifier, BinaryAction bottomBar, BinaryAction topBar,
            BinaryAction snackbarHost, BinaryAction floatingActionButton, int floatingActionButtonPosition,
            long containerColor, long contentColor, ContentPadding contentWindowInsets, ComposableFunction content,
            Scope composer, int changed, int defaults) {
        // The replace group brackets everything emitted here so it is matched as one unit on later
        // passes; the closing endReplaceGroup must pair with it.
        composer.startReplaceGroup(-1219521777);
        // A null modifier is replaced by the empty one, so the fill-max-size modifier always has
        // something to chain onto.
        ChainableModifier base = modifier == null ? EmptyModifier.INSTANCE : modifier;
        ScreenParts.column(base.then(SizeModifiers.FILL_MAX_SIZE), 0.0F, composer, (c, ch) -> {
            Scope scope = (Scope) c;
            if (topBar != null) {
                topBar.apply(scope, 0);
            }
            content.invoke(new ContentPadding(0.0F, 0.0F, 0.0F, 0.0F), scope, 0);
            // Bit 2 set in defaults marks the bottom bar as the absent default, so it is skipped
            // even when a lambda is passed.
            if (bottomBar != null && (defaults & 2) == 0) {
                bottomBar.apply(scope, 0);
            }
            return Unit.INSTANCE;
        });
        composer.endReplaceGroup();
    }
}
