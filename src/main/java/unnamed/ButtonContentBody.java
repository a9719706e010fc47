/*
 * Composable that reads focus from iconProvider and checks whether the text is empty. It then
 * builds slots for the inner field, label, placeholder and container. All of them go, with a fixed
 * label progress, to MiscUtils.textFieldDecorationLayout.
 */
package unnamed;

import kotlin.Unit;

/**
 * The decoration box of an outlined text field: given the inner field, it lays out the field with
 * its label (leadingIcon) raised while the field has text or focus, its placeholder
 * (trailingIcon) while it is empty, inside the outlined container and contentPadding.
 */
public final class ButtonContentBody implements ComposableFunction {
    public String text;
    public boolean enabled;
    public boolean selected;
    public TextTransform interactionSource;
    public InteractionSource iconProvider;
    public BinaryAction leadingIcon;
    public BinaryAction trailingIcon;
    public FieldColors colors;
    public ContentPadding contentPadding;

    @Override
    public Object invoke(Object innerField, Object composerObject, Object changedObject) {
        Scope composer = (Scope) composerObject;
        int changed = ((Number) changedObject).intValue();
        if (!composer.shouldExecute(changed & 1, (changed & 0x13) != 0x12)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        BinaryAction inner = (BinaryAction) innerField;
        // With no iconProvider the field counts as unfocused.
        boolean focused = this.iconProvider != null && (Boolean) this.iconProvider.focused.getValue();
        // Label progress is 1 when the field is focused or has text and 0 otherwise, and the
        // lambda passes this fixed value, so nothing is animated between the two.
        float progress = focused || !this.text.isEmpty() ? 1.0f : 0.0f;
        ComposableSlot textField = inner::apply;
        BinaryAction label = this.leadingIcon;
        ComposableSlot labelSlot = label == null ? null : label::apply;
        BinaryAction placeholder = this.trailingIcon;
        // The placeholder slot exists only while the text is empty and a placeholder is set; it is
        // emitted in a box at the default content alignment.
        ModifierSlot hint = placeholder == null || !this.text.isEmpty() ? null
                : (m, c, ch) -> UiDefaults.emit(c, m, BoxPolicies.measurePolicy(UiDefaults.contentAlignment, false), placeholder::apply);
        // Disabled takes precedence over focus when the outline colour is picked.
        long outline = !this.enabled ? this.colors.disabledIndicatorColor
                : focused ? this.colors.focusedIndicatorColor : this.colors.unfocusedIndicatorColor;
        // The container is a clipped box tagged Container, with 4 dp rounded corners and an
        // outline 2 dp wide when focused and 1 dp otherwise.
        ContainerSlot container = (c, ch) -> UiDefaults.emit(c,
                DrawModifiers.border(LayoutTags.tag(ComposeOps.clipToBounds(EmptyModifier.INSTANCE), "Container"), focused ? 2.0f : 1.0f,
                        outline, Shapes.rounded(4.0f)),
                DefaultPolicies.emptyMeasure, null);
        // Reports of the label's size are ignored.
        ValueCallback onLabelMeasured = size -> Unit.INSTANCE;
        // Without contentPadding, 16 dp is used on every side.
        MiscUtils.textFieldDecorationLayout(textField, hint, labelSlot, null, null, null, null, this.selected, LabelPlacement.Attached,
                () -> progress, onLabelMeasured, container, null,
                this.contentPadding != null ? this.contentPadding : new ContentPadding(16.0f, 16.0f, 16.0f, 16.0f), composer, 0, 0);
        return Unit.INSTANCE;
    }
}
