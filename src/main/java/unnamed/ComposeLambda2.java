package unnamed;

import kotlin.Unit;

/**
 * Deferred composable call that forwards the captured field arguments to the text field renderer.
 */
public final class ComposeLambda2 implements BinaryAction {
    public TextFieldState $state;
    public LayoutSpec $innerTextFieldModifier;
    public boolean $enabled;
    public TextStyle $decorationBoxModifier;
    public KeyboardOptions $keyboardOptions;
    public ComposableFunction $keyboardActions;
    public BinaryAction $singleLine;
    public BinaryAction $maxLines;
    public boolean $minLines;
    public RenderableElement $visualTransformation;
    public int $onTextLayout;
    public char $interactionSource;
    public TextColors $colors;
    public CursorBrush $label;
    public LayoutMeasurer $placeholder;
    public CardStyle $leadingIcon;
    public TextStyle $trailingIcon;
    public int $prefix;
    public int $suffix;
    public int $$changed;

    @Override
    public final Object apply(Object composerArg, Object changedArg) {
        Scope composer = (Scope) composerArg;
        TextFieldRenderer.render(this.$state, this.$innerTextFieldModifier, this.$enabled, this.$decorationBoxModifier,
                this.$keyboardOptions, this.$keyboardActions, this.$singleLine, this.$maxLines, this.$minLines,
                this.$visualTransformation, this.$onTextLayout, this.$interactionSource, this.$colors, this.$label,
                this.$placeholder, this.$leadingIcon, this.$trailingIcon, composer,
                OffsetPacker.updateChangedFlags(this.$prefix | 1), OffsetPacker.updateChangedFlags(this.$suffix), this.$$changed);
        return Unit.INSTANCE;
    }
}
