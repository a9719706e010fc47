/*
 * Stores the arguments of a MiscUtils.textInputField call so that the composer can call it again
 * through apply. kind is stored but never read.
 */
package unnamed;

/** Composes a text field again with the arguments it was last composed with. */
public final class TextFieldRestart implements BinaryAction {
    public final byte kind;
    public String value;
    public ValueCallback onValueChange;
    public ChainableModifier modifier;
    public boolean enabled;
    public TextStyle textStyle;
    public ComposableSlot label;
    public ComposableSlot placeholder;
    public TextTransform transformation;
    public KeyboardConfig keyboardOptions;
    public KeyboardHandlers keyboardActions;
    public boolean singleLine;
    public int maxLines;
    public boolean minLinesFlag;
    public FieldShape shape;
    public FieldColors colors;
    public int changed;
    public int defaults;

    public TextFieldRestart(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object ignored) {
        // minLinesFlag is passed on as 1 when set and 2 when not. changed gets its lowest bit set,
        // while defaults passes unchanged.
        MiscUtils.textInputField(value, onValueChange, modifier, enabled, textStyle, label, placeholder, transformation, keyboardOptions,
                keyboardActions, singleLine, maxLines, minLinesFlag ? 1 : 2, shape, colors, (Scope) composer, changed | 1, defaults);
        return kotlin.Unit.INSTANCE;
    }
}
