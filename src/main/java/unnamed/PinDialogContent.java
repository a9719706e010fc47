/*
 * A composable body in lambda form: it reads typography and colors from the scope and lays out a
 * column whose lines follow the flags held in its fields. The error, lockout and progress lines
 * are each tested on their own, so any combination of them can appear at once.
 */
package unnamed;

import kotlin.Unit;

/** The PIN dialog's body: the prompt, the card access number's field, and the error, lockout and progress lines. */
public final class PinDialogContent implements BinaryAction {
    public boolean showPinDialog;
    public boolean showProgress;
    public Action onConfirm;
    public PinFieldState pin;
    public boolean lockedOut;
    public PinFieldState pinError;
    public IntState lockout;

    @Override
    public Object apply(Object composer, Object changed) {
        Scope scope = (Scope) composer;
        Typography typography = ScreenParts.typography(scope);
        ColorScheme colors = ScreenParts.colors(scope);
        // Computed once, outside the column, so the field and the error line both follow the same
        // snapshot.
        boolean hasError = pinError.snapshot().text.length() > 0;
        ScreenParts.column(SizeModifiers.FILL_MAX_WIDTH, 8.0F, scope, (c, ch) -> {
            Scope inner = (Scope) c;
            ScreenParts.text(StringResources.get(R.string.pairing_can, inner), typography.body, 0L, null, inner);
            // The field gets hasError and lockedOut together with onConfirm.
            ScreenParts.numberField(pin, "pinDialogPin", R.string.access_number_prompt, hasError, lockedOut, showPinDialog,
                    onConfirm, inner);
            if (hasError) {
                ScreenParts.text(StringResources.get(R.string.default_error_message, inner), typography.label, colors.error,
                        null, inner);
            }
            if (lockedOut) {
                // The lockout value is shown as a bare number with " s", so 30 gives "30 s".
                ScreenParts.text(lockout.getIntValue() + " s", typography.label, colors.onSurfaceVariant, null, inner);
            }
            if (showProgress) {
                ScreenParts.text(StringResources.get(R.string.reading_card, inner), typography.label,
                        colors.onSurfaceVariant, null, inner);
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
