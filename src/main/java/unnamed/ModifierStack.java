package unnamed;

/** A vertical stack: the content's children one below the other, spacing dp apart, at the start. */
public final class ModifierStack {
    private ModifierStack() {
    }

    public static void render(ChainableModifier modifier, float spacing, ComposableFunction content, Scope composer, int changed) {
        composer.startReplaceGroup(-483455358);
        MeasurePolicy policy = ColumnLayouts.policy(Widgets.spacedBy(spacing), CardReaderUtils.START, composer, 0);
        UiDefaults.emit(composer, modifier, policy, (c, ch) -> content.invoke(null, c, (changed >> 6) & 0xe));
        composer.endGroup(false);
    }
}
