package unnamed;

import java.util.List;

import kotlin.Unit;

/**
 * Content of the document signing card: the documents (listed while expanded), the access number
 * field while one is required and none is saved, the PIN 2 field (in clear while checked, with
 * its toggle when showExtra), and the cancel and sign buttons. The fields and the sign button
 * are disabled while busy; sign needs both entries valid.
 */
public final class SigningCardContent implements ComposableFunction {
    public boolean checked;
    public Action onPrimary;
    public boolean isBusy;
    public Action onSecondary;
    public boolean pinRequired;
    public PinFieldState pinHolder;
    public PinFieldState codeHolder;
    public boolean expanded;
    public List<?> items;
    public Action submitAction;
    public boolean showExtra;
    public boolean pinValid;
    public boolean codeValid;
    public SigningState status;
    public String message;

    @Override
    public Object invoke(Object columnScope, Object composer, Object changed) {
        Scope scope = (Scope) composer;
        int flags = (Integer) changed;
        if (!scope.shouldExecute(flags & 1, (flags & 17) != 16)) {
            scope.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        Typography typography = (Typography) scope.consume(LocalTypographyKeys.TYPOGRAPHY);
        MeasurePolicy column = ColumnLayouts.policy(Widgets.spacedBy(12.0F), new HorizontalBias(-1.0F), scope, 0);
        UiDefaults.emit(scope, Paddings.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0F, 16.0F), column, (c, ch) -> {
            Scope inner = (Scope) c;
            text(StringResources.get(R.string.sign_title, inner), typography.headline, inner);
            if (expanded && items != null) {
                for (Object item : items) {
                    text(String.valueOf(item), typography.body, inner);
                }
            }
            if (pinRequired && !PinCache.hasActivePin()) {
                boolean canError = pinHolder.snapshot().text.length() > 0 && !pinValid;
                PinFields.field(pinHolder, Asn1Prefixes.withTag(SizeModifiers.FILL_MAX_WIDTH, "documentSigningCan"), isBusy, null,
                        null, label(R.string.access_number_prompt), null, null, canError, KeyboardDefaults.PIN, 2, '\u0000',
                        new KeyboardConfig(8, 7), null, null, null, null, inner, 0, 0, 8);
            }
            boolean codeError = codeHolder.snapshot().text.length() > 0 && !codeValid;
            PinFields.field(codeHolder, Asn1Prefixes.withTag(SizeModifiers.FILL_MAX_WIDTH, "documentSigningPin2"), isBusy, null,
                    label(R.string.pin2_hint), label(R.string.current_pin2), null, null, codeError, KeyboardDefaults.PIN,
                    checked ? 2 : 0, '\u2022', new KeyboardConfig(8, 7), null, null, null, null, inner, 0, 0, 8);
            if (showExtra) {
                Widgets.TextButton(onPrimary, Asn1Prefixes.withTag(EmptyModifier.INSTANCE, "documentSigningShowPin"), !isBusy, null,
                        null, null, buttonLabel(R.string.show_pin), inner, 0, 56);
            }
            MeasurePolicy row = RowLayouts.policy(Widgets.spacedBy(12.0F), UiKeys.ROW_ALIGNMENT, inner, 0);
            UiDefaults.emit(inner, SizeModifiers.FILL_MAX_WIDTH, row, (c2, ch2) -> {
                Scope buttons = (Scope) c2;
                Widgets.TextButton(onSecondary, Asn1Prefixes.withTag(RowModifiers.weighted(), "documentSigningCancel"), true, null,
                        null, null, buttonLabel(R.string.button_cancel), buttons, 0, 56);
                Widgets.Button(submitAction, Asn1Prefixes.withTag(RowModifiers.weighted(), "documentSigningSubmit"),
                        pinValid && codeValid && !isBusy, null, null, null, null, null, buttonLabel(R.string.sign_title), buttons, 0, 504);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }

    private static void text(String value, TextStyle style, Scope composer) {
        Texts.text(value, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131070);
    }

    /** A field label or supporting text: string id in the provided content colour. */
    private static Content label(int id) {
        return (Content) (composer, changed) -> {
            Scope scope = (Scope) composer;
            long color = ((ColorUtils) scope.consume(ContentColorLocals.LOCAL)).packed;
            Texts.text(StringResources.get(id, scope), null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    (TextStyle) scope.consume(ContentColorLocals.TEXT_STYLE), scope, 0, 0, 131070);
            return Unit.INSTANCE;
        };
    }

    /** Button content: string id in the button's content colour. */
    private static ComposableFunction buttonLabel(int id) {
        return (rowScope, composer, changed) -> label(id).apply(composer, changed);
    }
}
