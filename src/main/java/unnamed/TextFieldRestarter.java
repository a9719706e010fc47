/*
 * Holds the arguments of a ConnectMapper.decorateTextField call for the composer to run again.
 * There is no constructor that sets them, so every field starts null, false or 0 until the caller
 * fills it in.
 */
package unnamed;

/**
 * Recomposes ConnectMapper.decorateTextField with the arguments of its last run.
 */
public final class TextFieldRestarter implements BinaryAction {
    public BinaryAction textField;
    public BinaryAction label;
    public ComposableFunction placeholder;
    public BinaryAction leading;
    public BinaryAction trailing;
    public BinaryAction prefix;
    public BinaryAction suffix;
    public boolean singleLine;
    public LabelPlacement labelPosition;
    public LabelProgress labelProgress;
    public BinaryAction container;
    public BinaryAction supporting;
    public ContentPadding padding;
    public int changed;
    public int changedDefault;

    @Override
    public Object apply(Object composer, Object force) {
        // changed gets its lowest bit set before updateChangedFlags. changedDefault goes through
        // updateChangedFlags as it is.
        ConnectMapper.decorateTextField(this.textField, this.label, this.placeholder, this.leading, this.trailing, this.prefix, this.suffix, this.singleLine, this.labelPosition, this.labelProgress, this.container, this.supporting, this.padding, (Scope) composer, OffsetPacker.updateChangedFlags(this.changed | 1), OffsetPacker.updateChangedFlags(this.changedDefault));
        return kotlin.Unit.INSTANCE;
    }
}
