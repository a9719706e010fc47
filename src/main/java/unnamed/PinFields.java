package unnamed;

import kotlin.Unit;

/** Text fields for PINs. */
public final class PinFields {
    private PinFields() {
    }

    /**
     * A PIN field: the label above an outlined box that shows state's text through transform
     * (or as obfuscationChar per character when one is given and obfuscationMode is not 2,
     * visible), the placeholder while it is empty, and supportingText below. The text is set
     * through the field's SetText action while enabled and not readOnly; its keyboard action runs
     * onKeyboardAction. Bits of defaults: 4
     * enabled (true), 8 text style (the current one).
     */
    public static void field(PinFieldState state, ChainableModifier modifier, boolean readOnly, TextStyle textStyle,
            Content supportingText, Content label, Content placeholder, Content leadingIcon, boolean isError,
            TextTransform transform, int obfuscationMode, char obfuscationChar, KeyboardConfig keyboard,
            Transformer onKeyboardAction, Transformer onTextLayout, FieldShape shape, CardColors colors,
            Scope composer, int changed, int changed1, int defaults) {
        composer.startReplaceGroup(-1203448106);
        ColorScheme scheme = (ColorScheme) composer.consume(LocalColors.COLORS);
        TextStyle style = (defaults & 8) != 0 || textStyle == null ? (TextStyle) composer.consume(ContentColorLocals.TEXT_STYLE) : textStyle;
        boolean editable = !readOnly;
        String text = state.snapshot().text.toString();
        String shown;
        if (obfuscationChar != '\u0000' && obfuscationMode != 2) {
            shown = String.valueOf(obfuscationChar).repeat(text.length());
        } else if (transform != null) {
            shown = transform.filter(new NfcTag(text)).text.text;
        } else {
            shown = text;
        }
        long accent = isError ? scheme.error : scheme.outline;
        long textColor = colors != null ? colors.contentColor : scheme.onSurface;
        ChainableModifier box = SemanticsModifiers.semantics(
                DrawModifiers.border(SizeModifiers.FILL_MAX_WIDTH, 1.0F, accent, shape == null ? Shapes.rounded(4.0F) : shape),
                true, config -> {
                    SemanticsConfig semantics = (SemanticsConfig) config;
                    semantics.props.put(SemanticsKeys.EDITABLE_TEXT, new NfcTag(shown));
                    if (!shown.equals(text)) {
                        semantics.props.put(SemanticsKeys.PASSWORD, Unit.INSTANCE);
                    }
                    if (editable) {
                        semantics.props.put(ActionKeys.SET_TEXT, (Transformer) value -> {
                            state.setText(value.toString());
                            return Boolean.TRUE;
                        });
                    } else {
                        semantics.props.put(SemanticsKeys.DISABLED, Unit.INSTANCE);
                    }
                    if (onKeyboardAction != null) {
                        semantics.props.put(ActionKeys.PRIMARY_ACTION, (Action) () -> {
                            onKeyboardAction.apply(null);
                            return Boolean.TRUE;
                        });
                    }
                    return Unit.INSTANCE;
                });
        MeasurePolicy column = ColumnLayouts.policy(Widgets.spacedBy(4.0F), new HorizontalBias(-1.0F), composer, 0);
        MeasurePolicy row = RowLayouts.policy(Widgets.spacedBy(8.0F), new HorizontalBias2(0.0F), composer, 0);
        UiDefaults.emit(composer, modifier == null ? EmptyModifier.INSTANCE : modifier, column, (c, ch) -> {
            Scope scope = (Scope) c;
            provideColor(isError ? scheme.error : scheme.onSurfaceVariant, label, scope);
            UiDefaults.emit(scope, Paddings.padding(box, 16.0F, 16.0F), row, (c2, ch2) -> {
                Scope inner = (Scope) c2;
                provideColor(scheme.onSurfaceVariant, leadingIcon, inner);
                if (text.isEmpty() && placeholder != null) {
                    provideColor(scheme.onSurfaceVariant, placeholder, inner);
                } else {
                    Texts.text(shown, null, textColor, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, style, inner, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            });
            provideColor(isError ? scheme.error : scheme.onSurfaceVariant, supportingText, scope);
            return Unit.INSTANCE;
        });
        composer.endReplaceGroup();
    }

    private static void provideColor(long color, Content content, Scope composer) {
        if (content == null) {
            return;
        }
        composer.startProviders(new ProvidedValue[] {ContentColorLocals.LOCAL.provides(ColorUtils.box(color))});
        content.apply(composer, 0);
        composer.endProviders();
    }
}
