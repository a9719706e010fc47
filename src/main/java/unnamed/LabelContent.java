/*
 * Composes a text field's label on each run, choosing its style and colour from animations.
 */
package unnamed;

/**
 * The label of a text field: composed in the large style while it rests in the field and in the
 * small style once floated (progress past one half), in the animated label colour.
 */
public final class LabelContent implements BinaryAction {
    public TextStyle smallStyle;
    public TextStyle largeStyle;
    public TransitionAnimation progress;
    public TransitionAnimation indicatorColor;
    public boolean overrideColor;
    public TransitionAnimation labelColor;
    public ComposableFunction label;
    public LabelScope labelScope;

    @Override
    public Object apply(Object composer, Object changed) {
        float fraction = ((Number) this.progress.getValue()).floatValue();
        // Set before composing so that the label block reads the current state: progress 0.49
        // keeps the large style, and 0.5 switches to the small one.
        this.labelScope.labelMinimized = fraction >= 0.5F;
        TextStyle style = this.labelScope.labelMinimized ? this.smallStyle : this.largeStyle;
        // overrideColor swaps the label colour animation for the indicator's.
        TransitionAnimation colorAnimation = this.overrideColor ? this.indicatorColor : this.labelColor;
        long color = ((ColorUtils) colorAnimation.getValue()).packed;
        // Copied to locals so that the lambda uses this run's values.
        ComposableFunction block = this.label;
        LabelScope scope = this.labelScope;
        CoreUtils.RenderTextLayer(color, style, (c, flags) -> block.invoke(scope, c, flags), (Scope) composer, 0);
        return kotlin.Unit.INSTANCE;
    }
}
