/*
 * Holds composable lambdas for dialog icons and the forget button, plus helpers that remember a
 * LaunchedEffectJob keyed on several values. The helpers ask the composer whether each key changed
 * and store a new job on any change or on the first pass, when nothing is remembered yet.
 */
package unnamed;

import kotlin.Unit;

/** Launched effects with several keys, and the dialogs' icons. */
public final class Effects {
    /**
     * Both icon lambdas draw without a content description in the theme's primary colour.
     */
    public static final RestartableLambda ALERT_ICON = new RestartableLambda(-1208843262, false,
            (BinaryAction) (composer, changed) -> icon(AppIcons.alertIcon(), (Scope) composer));
    public static final RestartableLambda PIN_ICON = new RestartableLambda(-349706131, false,
            (BinaryAction) (composer, changed) -> icon(AppIcons.lockIcon(), (Scope) composer));
    public static final RestartableLambda FORGET_BUTTON_CONTENT = new RestartableLambda(1418357470, false,
            (BinaryAction) (composer, changed) -> {
                Scope scope = (Scope) composer;
                // The close icon takes the forget_card_identity string as its description and the
                // onSurfaceVariant colour.
                IconViews.Icon(AppIcons.closeIcon(), StringResources.get(R.string.forget_card_identity, scope), null,
                        ScreenParts.colors(scope).onSurfaceVariant, scope, 0, 4);
                return Unit.INSTANCE;
            });

    private Effects() {
    }

    private static Object icon(VectorImage image, Scope composer) {
        IconViews.Icon(image, null, null, ScreenParts.colors(composer).primary, composer, 0, 4);
        return Unit.INSTANCE;
    }

    public static void launchedEffect(BinaryAction block, Scope composer, Object key) {
        Launcher.launchedEffect(block, composer, key);
    }

    /** Runs block while both keys stay the same; a change of either restarts it. */
    public static void launchedEffect2(Object key1, Object key2, BinaryAction block, Scope composer) {
        // The non-short-circuit | makes both changed calls run every time; with || a change of
        // key1 would skip the check of key2.
        boolean changed = composer.changed(key1) | composer.changed(key2);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == RememberMarker.EMPTY) {
            composer.updateRememberedValue(new LaunchedEffectJob(composer.composition.effectContext, block));
        }
    }

    /** Runs block while every key stays the same; a change of any restarts it. */
    public static void launchedEffectKeys(Object[] keys, BinaryAction block, Scope composer) {
        boolean changed = false;
        for (Object key : keys) {
            // Every key is checked, with no early exit on the first change.
            changed |= composer.changed(key);
        }
        Object remembered = composer.rememberedValue();
        if (changed || remembered == RememberMarker.EMPTY) {
            composer.updateRememberedValue(new LaunchedEffectJob(composer.composition.effectContext, block));
        }
    }
}
