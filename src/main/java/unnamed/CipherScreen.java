/*
 * Composable content for a cipher operation screen: a continue button and a cancel button laid out
 * in a padded column. content opens a replace group, emits the column and closes the group.
 */
package unnamed;

/** The screen of an operation on the card's cipher: continue and cancel. */
public final class CipherScreen {
    private CipherScreen() {
    }

    /**
     * A continue button (enabled while enabled and not busy) running onContinue and a cancel
     * button running onCancel.
     */
    public static void content(BlockCipherOperations cipher, Transformer onResult, boolean busy, MetadataRepo pinStore,
            Action onContinue, boolean enabled, Action onCancel, Transformer onError, Scope composer, int changed) {
        // The replace group opened here must be closed by endReplaceGroup below, around everything
        // the column emits.
        composer.startReplaceGroup(1753043286);
        ScreenParts.column(Paddings.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0F, 16.0F), 12.0F, composer, (c, ch) -> {
            Scope scope = (Scope) c;
            // Continue is off whenever busy is true, whatever enabled says; cancel is always
            // enabled, even while busy.
            ScreenParts.button(R.string.continue_action, "cipherContinue", enabled && !busy, onContinue, scope);
            ScreenParts.textButton(R.string.button_cancel, "cipherCancel", true, onCancel, scope);
            return kotlin.Unit.INSTANCE;
        });
        composer.endReplaceGroup();
    }
}
