/*
 * Thin wrappers that turn the few parameters the screens need into the long argument lists of the
 * underlying text, layout, button and field calls. Theme values such as typography and colours are
 * read from the composer's provided locals. column and row build a spaced measure policy and emit
 * the content slot. Buttons get a test tag and a label built from a string resource.
 */
package unnamed;

import kotlin.Unit;

/** Small building blocks the card reader screens compose from: texts, columns, rows and buttons. */
public final class ScreenParts {
    private ScreenParts() {
    }

    /**
     * Every text option not named here is passed as zero, null or false, so only value, modifier,
     * colour and style differ between calls.
     */
    public static void text(String value, TextStyle style, long color, ChainableModifier modifier, Scope composer) {
        Texts.text(value, modifier, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131070);
    }

    public static Typography typography(Scope composer) {
        // Must run during composition, because consume reads the typography provided above this
        // point of the tree.
        return (Typography) composer.consume(LocalTypographyKeys.TYPOGRAPHY);
    }

    public static ColorScheme colors(Scope composer) {
        return (ColorScheme) composer.consume(LocalColors.COLORS);
    }

    public static void column(ChainableModifier modifier, float spacing, Scope composer, ComposableSlot content) {
        // Children are spaced by spacing and aligned to the start edge, which is what the
        // horizontal bias of -1 gives.
        MeasurePolicy policy = ColumnLayouts.policy(Widgets.spacedBy(spacing), new HorizontalBias(-1.0F), composer, 0);
        UiDefaults.emit(composer, modifier, policy, content);
    }

    public static void row(ChainableModifier modifier, float spacing, Scope composer, ComposableSlot content) {
        // Children are spaced by spacing and centred vertically in the row.
        MeasurePolicy policy = RowLayouts.policy(Widgets.spacedBy(spacing), CardReaderUtils.CENTER_VERTICALLY, composer, 0);
        UiDefaults.emit(composer, modifier, policy, content);
    }

    /** Button content: the string id in the button's content colour. */
    public static ComposableFunction label(int id) {
        // The colour and text style are read only when the label composes, so the label follows
        // whatever content colour and style the enclosing button provides at that point.
        return (rowScope, composer, changed) -> {
            Scope scope = (Scope) composer;
            long color = ((ColorUtils) scope.consume(ContentColorLocals.LOCAL)).packed;
            Texts.text(StringResources.get(id, scope), null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    (TextStyle) scope.consume(ContentColorLocals.TEXT_STYLE), scope, 0, 0, 131070);
            return Unit.INSTANCE;
        };
    }

    public static void button(int labelId, String tag, boolean enabled, Action onClick, Scope composer) {
        // The button fills the available width, and the tag is attached to it so the button can be
        // found by its test tag.
        Widgets.Button(onClick, Asn1Prefixes.withTag(SizeModifiers.FILL_MAX_WIDTH, tag), enabled, null, null, null, null,
                null, label(labelId), composer, 0, 504);
    }

    public static void textButton(int labelId, String tag, boolean enabled, Action onClick, Scope composer) {
        Widgets.TextButton(onClick, Asn1Prefixes.withTag(EmptyModifier.INSTANCE, tag), enabled, null, null, null,
                label(labelId), composer, 0, 56);
    }

    /** A field's label or supporting text: the string id in the provided content colour. */
    public static Content fieldLabel(int id) {
        // Reuses label and passes a null row scope, which is safe because label never reads its
        // first argument.
        return (Content) (composer, changed) -> label(id).invoke(null, composer, changed);
    }

    /** A number field of six digits, shown as dots unless inClear; done runs onDone. */
    public static void numberField(PinFieldState state, String tag, int labelId, boolean isError, boolean readOnly,
            boolean inClear, Action onDone, Scope composer) {
        // inClear passes 2 instead of 0 to the field, and the bullet character is the mask used
        // otherwise. The keyboard action callback ignores which action was reported and always
        // runs onDone.
        PinFields.field(state, Asn1Prefixes.withTag(SizeModifiers.FILL_MAX_WIDTH, tag), readOnly, null, null,
                fieldLabel(labelId), null, null, isError, KeyboardDefaults.PIN, inClear ? 2 : 0, '\u2022',
                new KeyboardConfig(8, 7), action -> onDone.invoke(), null, null, null, composer, 0, 0, 8);
    }
}
