/*
 * Recomposition lambda that calls PinScreensKt.AccountRow again with the stored account, selection
 * and callbacks.
 */
package unnamed;

/** Recomposes PinScreensKt.AccountRow with the arguments of its last run. */
public final class AccountRowCapture implements BinaryAction {
    public final byte kind;
    public Account account;
    public boolean selected;
    public Action onClick;
    public Action onDetails;

    public AccountRowCapture(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object force) {
        PinScreensKt.AccountRow(account, selected, onClick, onDetails, (Scope) composer, OffsetPacker.updateChangedFlags(1));
        return kotlin.Unit.INSTANCE;
    }
}
