/*
 * Composes a 48 dp selectable icon option. It resolves colours and shape, then builds a modifier
 * chain of size, surface, click and selected semantics, and emits a box that centres the icon. The
 * replace group opened at the start is closed at the end, so it wraps all the emitted content.
 */
package unnamed;

import kotlin.Unit;

/** Small selectable components. */
public final class UiComponents {
    private UiComponents() {
    }

    /**
     * An option: the icon centred on the shape (rounded 12 unless a shape is given), filled with
     * the container colour while selected and transparent otherwise, the icon in the content
     * colour; selecting it runs onClick. Its semantics report selected.
     */
    public static void ToggleOption(ChainableModifier modifier, Action onClick, boolean selected, LayoutMeasurer shape,
            VectorImage icon, CardColors colors, Scope composer, int changed) {
        composer.startReplaceGroup(1330943617);
        ColorScheme scheme = ScreenParts.colors(composer);
        // The default colours are primary at 12% alpha for the container and primary for the
        // content.
        CardColors resolved = colors != null ? colors : new CardColors(StateValue.withAlpha(0.12F, scheme.primary), scheme.primary);
        // A shape that is not a FieldShape is treated like null and replaced by the rounded 12
        // default.
        FieldShape outline = shape instanceof FieldShape ? (FieldShape) shape : Shapes.rounded(12.0F);
        long container = selected ? resolved.containerColor : StateValue.TRANSPARENT;
        long content = selected ? resolved.contentColor : scheme.onSurfaceVariant;
        ChainableModifier base = modifier == null ? EmptyModifier.INSTANCE : modifier;
        // The chain reads from the inside out: size 48 first, then the surface, then clickable,
        // with semantics outermost.
        ChainableModifier option = SemanticsModifiers.semantics(
                MiscOps.clickable(Components.surface(SizeModifiers.size(base, 48.0F), outline, container, 0.0F), true, null, onClick, 0),
                false, config -> {
                    ((SemanticsConfig) config).props.put(SemanticsKeys.SELECTED, selected);
                    return Unit.INSTANCE;
                });
        UiDefaults.emit(composer, option, new BoxMeasurePolicy(new BiasAlignment(0.0F, 0.0F), false), (c, ch) -> {
            if (icon != null) {
                IconViews.Icon(icon, null, null, content, (Scope) c, 0, 4);
            }
            return Unit.INSTANCE;
        });
        composer.endReplaceGroup();
    }
}
