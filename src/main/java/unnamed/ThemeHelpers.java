/*
 * Composition helpers for theme values: the focus state read from an interaction source, springs
 * for motion tokens, and a scope that gives content a colour and a merged text style.
 */
package unnamed;

/**
 * Theme values read in composition: motion springs, focus state, and text layers.
 */
public final class ThemeHelpers {
    private ThemeHelpers() {
    }

    /** The focused state of interactionSource, read as a state so readers recompose on change. */
    public static ObservableValue collectFocusedState(InteractionSourceRef interactionSource, Scope composer, int changed) {
        // Returns the state object the source holds, so every caller reads the same one; composer
        // and changed are not read.
        return interactionSource.focused;
    }

    public static ObservableValue collectFocusedState(InteractionSource interactionSource, Scope composer, int changed) {
        return interactionSource.focused;
    }

    /** The spring of a motion token (damping ratio, stiffness). */
    public static SpringSpec motionSpec(MotionToken token, Scope composer) {
        // The spatial tokens all use damping 0.9 and the effects tokens 1.0, with stiffness
        // falling from fast to slow; any token not listed gets 1.0 and 800.
        switch (token) {
            case FastSpatial:
                return new SpringSpec(0.9F, 1400.0F);
            case DefaultSpatial:
                return new SpringSpec(0.9F, 700.0F);
            case SlowSpatial:
                return new SpringSpec(0.9F, 300.0F);
            case FastEffects:
                return new SpringSpec(1.0F, 3800.0F);
            case DefaultEffects:
                return new SpringSpec(1.0F, 1600.0F);
            default:
                return new SpringSpec(1.0F, 800.0F);
        }
    }

    /** Composes content with color as its content colour and textStyle merged into the current style. */
    public static void ProvideTextLayer(long color, TextStyle textStyle, BinaryAction content, Scope composer, int changed) {
        // The style provided to content is the current one with textStyle merged over it, so
        // fields that textStyle leaves unset keep their current values.
        TextStyle current = (TextStyle) composer.consume(ContentColorLocals.TEXT_STYLE);
        composer.startProviders(new ProvidedValue[] {ContentColorLocals.LOCAL.provides(ColorUtils.box(color)),
                ContentColorLocals.TEXT_STYLE.provides(current.merge(textStyle))});
        // Content runs between startProviders and endProviders, so it reads the provided colour
        // and style; the two calls must stay paired.
        content.apply(composer, (changed >> 6) & 14);
        composer.endProviders();
    }
}
