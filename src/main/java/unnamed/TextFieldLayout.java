/*
 * A static composable whose render applies the transformation, attaches editable-text semantics to
 * the modifier, and emits a box whose content is decorationBox wrapping a text slot.
 */
package unnamed;

import kotlin.Unit;

/** The basic text field a decorated text field is built on. */
public final class TextFieldLayout {
    private TextFieldLayout() {
    }

    /**
     * Shows text (through transformation when given) as an editable text node inside the
     * decoration box; decorationBox gets the inner field as its argument and places it. While
     * enabled the node's SetText action hands the new text to onValueChange. A single-line field
     * keeps one line, else up to maxLines. The keyboard arguments, onTextLayout and cursorBrush
     * belong to the field's input session, which this field does not start.
     */
    public static void render(String text, Transformer onValueChange, ChainableModifier modifier, boolean enabled, TextStyle textStyle,
            KeyboardConfig keyboardOptions, KeyboardHandlers keyboardActions, boolean singleLine, int maxLines, int minLines,
            TextTransform transformation, Transformer onTextLayout, InteractionSource interactionSource, SolidFill cursorBrush,
            ComposableFunction decorationBox, Scope composer, int changed) {
        // Opens a replace group that endReplaceGroup closes at the end; the two calls must stay
        // paired.
        composer.startReplaceGroup(-1492201133);
        // Without a transformation, the shown text is text itself.
        String shown = transformation != null ? transformation.filter(new NfcTag(text)).text.text : text;
        ChainableModifier field = SemanticsModifiers.semantics(modifier, false, config -> {
            SemanticsConfig semantics = (SemanticsConfig) config;
            semantics.props.put(SemanticsKeys.EDITABLE_TEXT, new NfcTag(shown));
            // Any change the transformation makes, such as masking, adds the password property.
            if (!shown.equals(text)) {
                semantics.props.put(SemanticsKeys.PASSWORD, Unit.INSTANCE);
            }
            if (enabled) {
                // The action passes the new text on as a String and reports success.
                semantics.props.put(ActionKeys.SET_TEXT, (Transformer) value -> {
                    onValueChange.apply(value.toString());
                    return Boolean.TRUE;
                });
            } else {
                // A disabled field gets no SetText action, only the disabled property.
                semantics.props.put(SemanticsKeys.DISABLED, Unit.INSTANCE);
            }
            return Unit.INSTANCE;
        });
        // maxLines below 1 counts as 1; a single-line field and maxLines 0 both give 1.
        int lines = singleLine ? 1 : Math.max(maxLines, 1);
        ComposableSlot innerField = (c, ch) -> {
            // Soft wrap is on only for multi-line fields, and minLines is passed unchanged.
            Texts.text(shown, null, 0L, 0L, null, null, 0L, null, 0L, 0, !singleLine, lines, minLines, textStyle, (Scope) c, 0, 0, 0);
            return Unit.INSTANCE;
        };
        // The box aligns its content by UiDefaults.contentAlignment; decorationBox receives
        // innerField and decides where it goes.
        UiDefaults.emit(composer, field, BoxPolicies.measurePolicy(UiDefaults.contentAlignment, true), (c, ch) -> {
            decorationBox.invoke(innerField, c, 0);
            return Unit.INSTANCE;
        });
        composer.endReplaceGroup(false);
    }
}
