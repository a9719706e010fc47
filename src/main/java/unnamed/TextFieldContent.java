/*
 * A composable slot that, unless the composer skips it, reads focus, works out the label progress
 * and passes the text, hint, container and padding slots to the decoration layout. The caller sets
 * every field before apply. The label size that the layout measures is written back to labelSize
 * through onLabelMeasured.
 */
package unnamed;

/**
 * The body of a text field: the decoration layout around the field's text, with the label
 * raised while the field has text or focus and the placeholder shown while it is empty.
 */
public final class TextFieldContent implements ComposableSlot {
    public ChainableModifier modifier;
    public ComposableSlot label;
    public FieldColors colors;
    public String value;
    public ValueCallback onValueChange;
    public boolean enabled;
    public TextStyle mergedStyle;
    public KeyboardConfig keyboardOptions;
    public KeyboardHandlers keyboardActions;
    public boolean singleLine;
    public int maxLines;
    public boolean minLinesFlag;
    public TextTransform transformation;
    public InteractionSource interactionSource;
    public ComposableSlot placeholder;
    public FieldShape shape;
    public long labelSize;

    @Override
    public Object apply(Object composerObject, Object changedObject) {
        Scope composer = (Scope) composerObject;
        int changed = (Integer) changedObject;
        // Bit 0 of changed, and whether its low two bits differ from 2, decide whether to run;
        // when skipped, the group ends with nothing emitted.
        if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        boolean focused = (Boolean) interactionSource.focused.getValue();
        // Progress is only ever 0 or 1; for example, an empty, unfocused field gives 0 (label over
        // the text), and focus or any text gives 1.
        float progress = focused || !value.isEmpty() ? 1.0f : 0.0f;
        SemanticsBlock text = new SemanticsBlock((byte) 0);
        // The semantics description is the transformation's output, so a masking transformation
        // exposes the masked text.
        text.description = transformation.filter(new NfcTag(value)).text.toString();
        ComposableSlot textField = (c, ch) -> {
            UiDefaults.emit((Scope) c, SemanticsModifiers.semantics(modifier, false, text), DefaultPolicies.emptyMeasure, null);
            return kotlin.Unit.INSTANCE;
        };
        // There is no hint without a placeholder, or once the value has text.
        ModifierSlot hint = placeholder == null || !value.isEmpty() ? null
                : (m, c, ch) -> UiDefaults.emit(c, m, BoxPolicies.measurePolicy(UiDefaults.contentAlignment, false), placeholder);
        ContainerSlot container = (c, ch) -> UiDefaults.emit(c, LayoutTags.tag(ComposeOps.clipToBounds(EmptyModifier.INSTANCE), "Container"),
                DefaultPolicies.emptyMeasure, null);
        ValueCallback onLabelMeasured = size -> {
            labelSize = (Long) size;
            return kotlin.Unit.INSTANCE;
        };
        // With a label, the top and bottom padding drop from 16 to 8.
        float vertical = label != null ? 8.0f : 16.0f;
        // The progress lambda returns the value captured in this composition.
        MiscUtils.textFieldDecorationLayout(textField, hint, label, null, null, null, null, singleLine, LabelPlacement.Attached,
                () -> progress, onLabelMeasured, container, null, new ContentPadding(16.0f, vertical, 16.0f, vertical), composer, 0, 0);
        return kotlin.Unit.INSTANCE;
    }
}
