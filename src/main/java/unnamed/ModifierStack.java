/*
 * Emits a column with the given spacing, aligned at the start, and hands the restart scope a block
 * holding the modifier, spacing and content.
 */
package unnamed;

/** A vertical stack: the content's children one below the other, spacing dp apart, at the start. */
public final class ModifierStack {
    private ModifierStack() {
    }

    public static void render(ChainableModifier modifier, float spacing, ComposableFunction content, Scope composer, int changed) {
        Scope scope = composer.startRestartGroup(-483455358);
        MeasurePolicy policy = ColumnLayouts.policy(Widgets.spacedBy(spacing), CardReaderUtils.START, scope, 0);
        // The content's changed flags are bits 7 to 9 of changed, moved down to bits 1 to 3.
        UiDefaults.emit(scope, modifier, policy, (c, ch) -> content.invoke(null, c, (changed >> 6) & 0xe));
        RecomposeScope restart = scope.endRestartGroup();
        if (restart != null) {
            ComposeLambda block = new ComposeLambda();
            block.config = modifier;
            block.width = spacing;
            block.alignment = content;
            // Orders the field writes above before the block is published to restart.
            java.lang.invoke.VarHandle.storeStoreFence();
            restart.block = block;
        }
    }
}
