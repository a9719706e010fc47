/*
 * Reruns PinFields.field with the arguments captured from an earlier composition. apply casts its
 * first argument to the Scope and passes every captured field straight through. It recomputes the
 * two flag words with OffsetPacker.updateChangedFlags, and the first of them has its lowest bit
 * forced on with | 1 before that call. The second argument is ignored and Unit is returned.
 */
package unnamed;

import kotlin.Unit;

public final class ComposeLambda2 implements BinaryAction {
    public PinFieldState $state;
    public ChainableModifier $innerTextFieldModifier;
    public boolean $enabled;
    public TextStyle $decorationBoxModifier;
    public Content $keyboardOptions;
    public Content $keyboardActions;
    public Content $singleLine;
    public Content $maxLines;
    public boolean $minLines;
    public TextTransform $visualTransformation;
    public int $onTextLayout;
    public char $interactionSource;
    public KeyboardConfig $colors;
    public Transformer $label;
    public Transformer $placeholder;
    public FieldShape $leadingIcon;
    public CardColors $trailingIcon;
    public int $prefix;
    public int $suffix;
    public int $$changed;

    @Override
    public final Object apply(Object composerArg, Object changedArg) {
        Scope composer = (Scope) composerArg;
        PinFields.field(this.$state, this.$innerTextFieldModifier, this.$enabled, this.$decorationBoxModifier,
                this.$keyboardOptions, this.$keyboardActions, this.$singleLine, this.$maxLines, this.$minLines,
                this.$visualTransformation, this.$onTextLayout, this.$interactionSource, this.$colors, this.$label,
                this.$placeholder, this.$leadingIcon, this.$trailingIcon, composer,
                OffsetPacker.updateChangedFlags(this.$prefix | 1), OffsetPacker.updateChangedFlags(this.$suffix), this.$$changed);
        return Unit.INSTANCE;
    }
}
