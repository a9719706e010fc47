/*
 * A restart lambda: it holds every argument of a TextFieldCore call and, on apply, calls it again
 * with the given composer.
 */
package unnamed;

/**
 * Recomposes CoreUtils.TextFieldCore with the arguments of its last run.
 */
public final class TextFieldCoreRestart implements BinaryAction {
    public TextFieldKind variant;
    public CharSequence value;
    public BinaryAction innerTextField;
    public Placement labelPosition;
    public ComposableFunction label;
    public BinaryAction trailingIcon;
    public BinaryAction supportingText;
    public boolean singleLine;
    public boolean enabled;
    public boolean isError;
    public InteractionSourceRef interactionSource;
    public PaddingProvider contentPadding;
    public FieldColors colors;
    public Content container;
    public int changed;
    public int changed1;

    @Override
    public Object apply(Object composer, Object force) {
        // changed has bit 0 set before it passes through updateChangedFlags, while changed1 passes
        // through as is; both flag words are updated this way before the call.
        CoreUtils.TextFieldCore(this.variant, this.value, this.innerTextField, this.labelPosition, this.label, this.trailingIcon,
                this.supportingText, this.singleLine, this.enabled, this.isError, this.interactionSource, this.contentPadding,
                this.colors, this.container, (Scope) composer, OffsetPacker.updateChangedFlags(this.changed | 1),
                OffsetPacker.updateChangedFlags(this.changed1));
        return kotlin.Unit.INSTANCE;
    }
}
