/*
 * Provides list-builder helpers and an inline alert dialog. The dialog installs a back handler and
 * draws a padded, rounded surface, then stacks icon, title and text over a row of buttons, all
 * inside one replace group. buildList returns its builder unchanged.
 */
package unnamed;

import kotlin.Unit;

/** Dialogs, and the list the reader entries are gathered in. */
public final class UiKit {
    private UiKit() {
    }

    public static ListBuilder newListBuilder() {
        return new ListBuilder();
    }

    public static ListBuilder buildList(ListBuilder builder) {
        return builder;
    }

    /**
     * An alert dialog, composed in place over the screen's content: icon, title and text above the dismiss and
     * confirm buttons. Null slots are left out.
     */
    public static void alertDialog(Action onDismissRequest, BinaryAction confirmButton, ChainableModifier modifier,
            BinaryAction dismissButton, BinaryAction icon, BinaryAction title, BinaryAction text, long containerColor,
            long iconContentColor, long titleContentColor, long textContentColor, Object properties, Scope composer,
            int changed, int defaults) {
        composer.startReplaceGroup(-2081346864);
        // Back dismisses the dialog, as a click outside it would.
        BackHandling.backHandler(true, onDismissRequest, composer, 0);
        // A null modifier starts from the empty modifier. The surface fills the maximum width,
        // with radius 28, elevation 6 and a padding of 24 on both axes.
        ChainableModifier base = modifier == null ? EmptyModifier.INSTANCE : modifier;
        ColorScheme scheme = ScreenParts.colors(composer);
        // Zero stands for unset and picks the scheme's container colour instead.
        long container = containerColor != 0L ? containerColor : scheme.containerColor;
        ChainableModifier surface = Paddings.padding(
                Components.surface(base.then(SizeModifiers.FILL_MAX_WIDTH), Shapes.rounded(28.0F), container, 6.0F),
                24.0F, 24.0F);
        ScreenParts.column(surface, 16.0F, composer, (c, ch) -> {
            Scope scope = (Scope) c;
            if (icon != null) {
                icon.apply(scope, 0);
            }
            if (title != null) {
                title.apply(scope, 0);
            }
            if (text != null) {
                text.apply(scope, 0);
            }
            ScreenParts.row(SizeModifiers.FILL_MAX_WIDTH, 8.0F, scope, (r, rch) -> {
                Scope buttons = (Scope) r;
                // Dismiss comes before confirm in the row, 8 apart; confirmButton is required and
                // is always composed.
                if (dismissButton != null) {
                    dismissButton.apply(buttons, 0);
                }
                confirmButton.apply(buttons, 0);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        composer.endReplaceGroup();
    }
}
