/*
 * Draws the dialog icon. It is the alert icon in the error color when the status is
 * WRONG_ACCESS_NUMBER and sameAsLast holds; otherwise it is the lock icon in the primary color.
 */
package unnamed;

import kotlin.Unit;

/** The access-number dialog's icon: a warning while the field holds the rejected number, else a lock. */
public final class AccessNumberIcon implements BinaryAction {
    public final byte kind;
    public ReaderStatus status;
    public boolean sameAsLast;

    public AccessNumberIcon(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object changed) {
        Scope scope = (Scope) composer;
        // With sameAsLast false, the lock shows even though the status is WRONG_ACCESS_NUMBER.
        boolean wrong = status == ReaderStatus.WRONG_ACCESS_NUMBER && sameAsLast;
        ColorScheme colors = ScreenParts.colors(scope);
        IconViews.Icon(wrong ? AppIcons.alertIcon() : AppIcons.lockIcon(), null, null, wrong ? colors.error : colors.primary,
                scope, 0, 4);
        return Unit.INSTANCE;
    }
}
