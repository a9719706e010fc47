/*
 * Builds the body of a PIN action card when the composer runs it: a padded, full-width column
 * holding an optional label text and a row of two equally weighted buttons. invoke reads the theme
 * typography and content colour once, then emits the column, whose content lambda emits the row.
 * Both nested lambdas read the fields when they run, so they show whatever values are set on this
 * instance at that moment.
 */
package unnamed;

import kotlin.Unit;

/**
 * Card content of PinScreensKt.ActionButton: the label (when given) above a row with a cancel
 * button running secondaryAction and a button running primaryAction, titled description.
 */
public final class ActionButtonLambda implements ComposableFunction {
    public final byte kind;
    public String label;
    public String description;
    public Action primaryAction;
    public Action secondaryAction;

    public ActionButtonLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object columnScope, Object composer, Object changed) {
        Scope scope = (Scope) composer;
        int flags = (Integer) changed;
        // The composer decides from the change bits whether this content has to run; when it does
        // not, the existing group is skipped and nothing is emitted.
        if (!scope.shouldExecute(flags & 1, (flags & 17) != 16)) {
            scope.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        Typography typography = (Typography) scope.consume(LocalTypographyKeys.TYPOGRAPHY);
        long color = ((ColorUtils) scope.consume(ContentColorLocals.LOCAL)).packed;
        MeasurePolicy column = ColumnLayouts.policy(Widgets.spacedBy(12.0F), CardReaderUtils.START, scope, 0);
        UiDefaults.emit(scope, Paddings.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0F, 16.0F), column, (c, ch) -> {
            Scope inner = (Scope) c;
            // With no label, the column holds only the button row.
            if (label != null) {
                Texts.text(label, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, typography.body, inner, 0, 0, 131070);
            }
            MeasurePolicy row = RowLayouts.policy(Widgets.spacedBy(12.0F), CardReaderUtils.CENTER_VERTICALLY, inner, 0);
            UiDefaults.emit(inner, SizeModifiers.FILL_MAX_WIDTH, row, (c2, ch2) -> {
                Scope buttons = (Scope) c2;
                Widgets.TextButton(secondaryAction, Asn1Prefixes.withTag(RowModifiers.weighted(), "pinActionCancel"), true, null, null, null,
                        PinTexts.buttonLabel(R.string.button_cancel), buttons, 0, 56);
                // With no description, the continue button falls back to the continue_action
                // string.
                Widgets.Button(primaryAction, Asn1Prefixes.withTag(RowModifiers.weighted(), "pinActionContinue"), true, null, null, null,
                        null, null, description != null ? PinTexts.buttonText(description) : PinTexts.buttonLabel(R.string.continue_action),
                        buttons, 0, 504);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
