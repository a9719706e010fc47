/*
 * Builds settings rows with Compose: each is a full-width clickable row carrying toggle semantics,
 * with a weighted label and optional trailing content.
 */
package unnamed;

import kotlin.Unit;

/** Rows of the settings. */
public final class RowComposables {
    private RowComposables() {
    }

    /**
     * A setting: its label in style taking the width left, then the trailing content; the row is
     * toggleable, running onClick when clicked and reporting checked in its semantics.
     */
    public static void SettingRow(String label, boolean checked, TextStyle style, ChainableModifier modifier,
            ComposableFunction trailing, Action onClick, Scope composer, int changed) {
        composer.startReplaceGroup(-1572437195);
        // A null modifier becomes EmptyModifier. The chain runs full width, the caller's modifier,
        // clickable, padding of 16 and 12, then semantics.
        ChainableModifier base = modifier == null ? EmptyModifier.INSTANCE : modifier;
        // Reports On or Off from checked as the toggle state; only onClick decides what a click
        // does.
        ChainableModifier row = SemanticsModifiers.semantics(
                Paddings.padding(MiscOps.clickable(SizeModifiers.FILL_MAX_WIDTH.then(base), true, null, onClick, 0), 16.0F, 12.0F),
                false, config -> {
                    ((SemanticsConfig) config).props.put(SemanticsKeys.TOGGLE_STATE, checked ? ToggleableState.On : ToggleableState.Off);
                    return Unit.INSTANCE;
                });
        ScreenParts.row(row, 16.0F, composer, (c, ch) -> {
            Scope scope = (Scope) c;
            TextStyle textStyle = style != null ? style : ScreenParts.typography(scope).body;
            // The weighted label takes the width that trailing leaves, which places trailing at
            // the row's end; trailing gets a null argument and changed 0.
            ScreenParts.text(label, textStyle, 0L, RowModifiers.weighted(), scope);
            if (trailing != null) {
                trailing.invoke(null, scope, 0);
            }
            return Unit.INSTANCE;
        });
        composer.endReplaceGroup();
    }
}
