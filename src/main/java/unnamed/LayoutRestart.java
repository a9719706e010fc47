/*
 * A restart callback whose fields hold the arguments of the last composition. apply replays them
 * into textFieldDecorationLayout, using its first argument as the Scope and ignoring its second.
 */
package unnamed;

/** Composes a text field's decoration layout again with the arguments it was last composed with. */
public final class LayoutRestart implements BinaryAction {
    public ComposableSlot textField;
    public ModifierSlot placeholder;
    public ComposableSlot label;
    public ComposableSlot leading;
    public ComposableSlot trailing;
    public ComposableSlot prefix;
    public ComposableSlot suffix;
    public boolean singleLine;
    public LabelPlacement labelPosition;
    public LabelProgress labelProgress;
    public ValueCallback onLabelMeasured;
    public ContainerSlot container;
    public ComposableSlot supporting;
    public ContentPadding padding;
    public int changed;
    public int changed1;

    @Override
    public Object apply(Object composer, Object ignored) {
        // changed is passed with its lowest bit set, while changed1 goes through as stored; the
        // other bits of changed keep their stored values.
        MiscUtils.textFieldDecorationLayout(textField, placeholder, label, leading, trailing, prefix, suffix, singleLine, labelPosition,
                labelProgress, onLabelMeasured, container, supporting, padding, (Scope) composer, changed | 1, changed1);
        return kotlin.Unit.INSTANCE;
    }
}
