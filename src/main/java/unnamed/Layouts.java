package unnamed;

/** Simple layouts. */
public final class Layouts {
    private Layouts() {
    }

    /** A box with no content: only the modifier, sized by the constraints. */
    public static void place(ChainableModifier modifier, Scope composer, int changed) {
        composer.startReplaceGroup(-211209833);
        UiDefaults.emit(composer, modifier, new BoxMeasurePolicy(new BiasAlignment(-1.0F, -1.0F), false), null);
        composer.endGroup(false);
    }
}
