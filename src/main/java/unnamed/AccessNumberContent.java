/*
 * Lays out the dialog body as a full-width column with spacing 8. It holds the number field tagged
 * readerCanNumber, which shows the wrong and locked states and runs onConfirm. Below it comes a
 * default error line in the error color when wrongNumber is set, then the remaining lockout
 * seconds when lockedOut is set.
 */
package unnamed;

import kotlin.Unit;

/** The access-number dialog's body: the number field under its prompt, and the wrong-number or lockout line. */
public final class AccessNumberContent implements BinaryAction {
    public boolean lockedOut;
    public boolean wrongNumber;
    public Action onConfirm;
    public PinFieldState accessNumber;
    public IntState lockout;

    @Override
    public Object apply(Object composer, Object changed) {
        Scope scope = (Scope) composer;
        Typography typography = ScreenParts.typography(scope);
        ColorScheme colors = ScreenParts.colors(scope);
        ScreenParts.column(SizeModifiers.FILL_MAX_WIDTH, 8.0F, scope, (c, ch) -> {
            Scope inner = (Scope) c;
            ScreenParts.numberField(accessNumber, "readerCanNumber", R.string.access_number_prompt, wrongNumber, lockedOut,
                    true, onConfirm, inner);
            if (wrongNumber) {
                ScreenParts.text(StringResources.get(R.string.default_error_message, inner), typography.label, colors.error,
                        null, inner);
            }
            if (lockedOut) {
                // Reads lockout's current value on each composition; for example, 30 shows as "30
                // s".
                ScreenParts.text(lockout.getIntValue() + " s", typography.label, colors.onSurfaceVariant, null, inner);
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
