/*
 * Composes the body of a PIN screen message card as a full-width column padded 16 dp, its items 8
 * dp apart at the start. The first text uses the body style; the second item is a retry button for
 * kind 3, or otherwise a text in the label style. Typography and content colour are read from
 * composition locals before the column is emitted, and both texts use that colour.
 */
package unnamed;

import kotlin.Unit;

/**
 * Card contents of the PIN screen's messages, by kind: 2 a message with a second line under it
 * (first and second, texts), 3 a message (first) with a button to try again (second, the action).
 */
public final class MessageContent implements ComposableFunction {
    public final byte kind;
    public Object first;
    public Object second;

    public MessageContent(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object columnScope, Object composer, Object changed) {
        Scope scope = (Scope) composer;
        int flags = (Integer) changed;
        // The group is skipped only when shouldExecute says so; (flags & 17) != 16 is false only
        // when bit 4 is set and bit 0 is clear, e.g. flags 16.
        if (!scope.shouldExecute(flags & 1, (flags & 17) != 16)) {
            scope.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        Typography typography = (Typography) scope.consume(LocalTypographyKeys.TYPOGRAPHY);
        // The packed value of the current content colour, shared by both texts.
        long color = ((ColorUtils) scope.consume(ContentColorLocals.LOCAL)).packed;
        MeasurePolicy column = ColumnLayouts.policy(Widgets.spacedBy(8.0F), CardReaderUtils.START, scope, 0);
        UiDefaults.emit(scope, Paddings.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0F, 16.0F), column, (c, ch) -> {
            Scope inner = (Scope) c;
            Texts.text((String) first, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, typography.body, inner, 0, 0, 131070);
            // second must be an Action for kind 3 and a String for any other kind, or the cast
            // throws; for other kinds, a null second adds no second line.
            if (kind == 3) {
                Widgets.TextButton((Action) second, Asn1Prefixes.withTag(EmptyModifier.INSTANCE, "pinErrorRetry"), true, null, null, null,
                        PinTexts.buttonLabel(R.string.button_retry), inner, 0, 56);
            } else if (second != null) {
                Texts.text((String) second, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, typography.label, inner, 0, 0, 131070);
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
