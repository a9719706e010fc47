/*
 * Icon composables that forward to TintedImageKt. Icon draws a vector image and PainterIcon draws
 * through a painter. Both pass tint, changed and defaults through unchanged and substitute
 * EmptyModifier.INSTANCE for a null modifier.
 */
package unnamed;

public final class IconViews {
    private IconViews() {
    }

    /** An icon of image; the first commit's Material icon (TintedImageKt.TintedIcon) draws it. */
    public static void Icon(VectorImage image, String contentDescription, ChainableModifier modifier, long tint, Scope composer,
                            int changed, int defaults) {
        // The null-modifier substitution means the callee always receives a non-null modifier
        // chain.
        TintedImageKt.TintedIcon(image, contentDescription, modifier == null ? EmptyModifier.INSTANCE : modifier, tint, composer,
                changed, defaults);
    }

    /** An icon drawn by painter (TintedImageKt.TintedIconContent). */
    public static void PainterIcon(Painter painter, String contentDescription, ChainableModifier modifier, long tint, Scope composer,
                                   int changed, int defaults) {
        TintedImageKt.TintedIconContent(painter, contentDescription, modifier == null ? EmptyModifier.INSTANCE : modifier, tint,
                composer, changed, defaults);
    }
}
