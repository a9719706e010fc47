/*
 * Composes one account row: a full-width clickable row with padding 16 and 8, tagged with account_
 * plus the id. The row holds the id text, which takes the remaining width and is bold when
 * selected, and a delete text button that runs onDetails. The whole body is skipped when the
 * composer reports that nothing changed.
 */
package unnamed;

import kotlin.Unit;

/**
 * Card content of one saved account: its id (bold while it is the chosen one), choosing it when
 * clicked, and a button deleting it (onDetails).
 */
public final class AccountRowContent implements ComposableFunction {
    public boolean selected;
    public Action onDetails;
    public Account account;
    public Action onClick;

    @Override
    public Object invoke(Object columnScope, Object composer, Object changed) {
        Scope scope = (Scope) composer;
        int flags = (Integer) changed;
        // Skips this row's group when the composer reports its inputs as unchanged.
        if (!scope.shouldExecute(flags & 1, (flags & 17) != 16)) {
            scope.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // Text style and color come from the composition locals, so the row follows the
        // surrounding theme.
        Typography typography = (Typography) scope.consume(LocalTypographyKeys.TYPOGRAPHY);
        long color = ((ColorUtils) scope.consume(ContentColorLocals.LOCAL)).packed;
        // The select action takes the account when it can; otherwise it runs as it is.
        Action choose = () -> onClick instanceof Transformer ? ((Transformer) onClick).apply(account) : onClick.invoke();
        ChainableModifier rowModifier = MiscOps.clickable(Paddings.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0F, 8.0F), true, null, choose, 0);
        MeasurePolicy row = RowLayouts.policy(Widgets.spacedBy(12.0F), CardReaderUtils.CENTER_VERTICALLY, scope, 0);
        // The tag gives each row its own test tag; for example, id 42 gives account_42.
        UiDefaults.emit(scope, Asn1Prefixes.withTag(rowModifier, "account_" + account.id), row, (c, ch) -> {
            Scope inner = (Scope) c;
            Texts.text(account.id, RowModifiers.weighted(), color, 0L, null, selected ? FontWeight.BOLD : FontWeight.NORMAL, 0L, null, 0L, 0,
                    false, 1, 0, typography.body, inner, 0, 0, 131070);
            Widgets.TextButton(onDetails, null, true, null, null, null, PinTexts.buttonLabel(R.string.account_delete), inner, 0, 56);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
