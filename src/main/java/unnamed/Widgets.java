/*
 * Supplies the three button styles. Each one resolves its defaults from its bit mask and the
 * theme's color scheme, then hands one resolved set of shape, colors, elevation, border and
 * padding to buttonRow. That method builds a clickable surface holding an 8-spaced row and
 * provides the content color to the content. Every public entry opens a replace group and closes
 * it before returning.
 */
package unnamed;

public final class Widgets {
    /** The interaction source of components that are given none. */
    public static final InteractionSource DEFAULT_EFFECT = InteractionSources.create();

    private Widgets() {
    }

    /**
     * Returns a new arrangement on each call, with the given gap.
     */
    public static SpacedArrangement spacedBy(float space) {
        return new SpacedArrangement(space);
    }

    /**
     * A filled button: content in a row on a pill of the primary colour, running onClick when
     * clicked while enabled. Bits of defaults: 4 enabled (true), 8 shape, 16 colors, 32 elevation, 64 border,
     * 128 content padding.
     */
    public static void Button(Action onClick, ChainableModifier modifier, boolean enabled, FieldShape shape, CardColors colors,
            CardElevation elevation, DrawModifiers.BorderElement border, ContentPadding contentPadding, ComposableFunction content,
            Scope composer, int changed, int defaults) {
        // Each button uses its own fixed group key, and endReplaceGroup must follow on every path.
        composer.startReplaceGroup(650121315);
        ColorScheme scheme = (ColorScheme) composer.consume(LocalColors.COLORS);
        // A set bit or a null argument both fall back to the default. For example, defaults of 16
        // with colors given still uses primary with a fixed content color.
        CardColors resolvedColors = (defaults & 16) != 0 || colors == null ? new CardColors(scheme.primary, 0xFFFFFFFFL << 32) : colors;
        CardElevation resolvedElevation = (defaults & 32) != 0 || elevation == null ? new CardElevation(0.0F) : elevation;
        ContentPadding padding = (defaults & 128) != 0 || contentPadding == null ? new ContentPadding(24.0F, 10.0F, 24.0F, 10.0F) : contentPadding;
        // Bit 4 forces true, so a passed false is ignored; with the bit clear, the argument
        // stands.
        enabled = (defaults & 4) != 0 || enabled;
        // Disabled buttons drop the resolved colors and use onSurface at 12% alpha for the
        // container and 38% for the content.
        long container = enabled ? resolvedColors.containerColor : StateValue.withAlpha(0.12F, scheme.onSurface);
        long contentColor = enabled ? resolvedColors.contentColor : StateValue.withAlpha(0.38F, scheme.onSurface);
        // Bit 64 drops the border entirely; otherwise the passed border is used, even when it is
        // null. The shape defaults to a radius of 20.
        buttonRow(onClick, modifier, enabled, (defaults & 8) != 0 || shape == null ? Shapes.rounded(20.0F) : shape, container,
                resolvedElevation.elevation, (defaults & 64) != 0 ? null : border, padding, contentColor, content, composer, changed);
        composer.endReplaceGroup();
    }

    /**
     * A text button: content in a row in the primary colour, without a container, running
     * onClick when clicked while enabled. Bits of defaults: 4 enabled (true), 8 shape, 16 colors,
     * 32 content padding.
     */
    public static void TextButton(Action onClick, ChainableModifier modifier, boolean enabled, FieldShape shape, CardColors colors,
            ContentPadding contentPadding, ComposableFunction content, Scope composer, int changed, int defaults) {
        composer.startReplaceGroup(-1776134358);
        ColorScheme scheme = (ColorScheme) composer.consume(LocalColors.COLORS);
        boolean isEnabled = (defaults & 4) != 0 || enabled;
        // The default text-button colors are a transparent container with primary content.
        CardColors resolvedColors = (defaults & 16) != 0 || colors == null ? new CardColors(StateValue.TRANSPARENT, scheme.primary) : colors;
        ContentPadding padding = (defaults & 32) != 0 || contentPadding == null ? new ContentPadding(12.0F, 8.0F, 12.0F, 8.0F) : contentPadding;
        long contentColor = isEnabled ? resolvedColors.contentColor : StateValue.withAlpha(0.38F, scheme.onSurface);
        // Text buttons pass zero elevation and no border, so only the content color reflects
        // enabled.
        buttonRow(onClick, modifier, isEnabled, (defaults & 8) != 0 || shape == null ? Shapes.rounded(20.0F) : shape,
                resolvedColors.containerColor, 0.0F, null, padding, contentColor, content, composer, changed);
        composer.endReplaceGroup();
    }

    /**
     * An outlined button: content in a row in the primary colour inside a thin outline, running
     * onClick when clicked while enabled. Bits of defaults: 4 enabled (true), 8 shape, 16 colors,
     * 32 border, 64 content padding.
     */
    public static void OutlinedButton(Action onClick, ChainableModifier modifier, boolean enabled, FieldShape shape, CardColors colors,
            DrawModifiers.BorderElement border, ContentPadding contentPadding, ComposableFunction content, Scope composer, int changed,
            int defaults) {
        composer.startReplaceGroup(-1694808287);
        ColorScheme scheme = (ColorScheme) composer.consume(LocalColors.COLORS);
        boolean isEnabled = (defaults & 4) != 0 || enabled;
        // Shape is resolved first because the default outline follows it.
        FieldShape resolvedShape = (defaults & 8) != 0 || shape == null ? Shapes.rounded(20.0F) : shape;
        CardColors resolvedColors = (defaults & 16) != 0 || colors == null ? new CardColors(StateValue.TRANSPARENT, scheme.primary) : colors;
        // The default outline is 1 wide in the outline color, or onSurface at 12% alpha when
        // disabled.
        DrawModifiers.BorderElement outline = (defaults & 32) != 0 || border == null
                ? new DrawModifiers.BorderElement(1.0F, isEnabled ? scheme.outline : StateValue.withAlpha(0.12F, scheme.onSurface), resolvedShape)
                : border;
        ContentPadding padding = (defaults & 64) != 0 || contentPadding == null ? new ContentPadding(24.0F, 10.0F, 24.0F, 10.0F) : contentPadding;
        long contentColor = isEnabled ? resolvedColors.contentColor : StateValue.withAlpha(0.38F, scheme.onSurface);
        buttonRow(onClick, modifier, isEnabled, resolvedShape, resolvedColors.containerColor, 0.0F, outline, padding, contentColor, content,
                composer, changed);
        composer.endReplaceGroup();
    }

    private static void buttonRow(Action onClick, ChainableModifier modifier, boolean enabled, FieldShape shape, long container,
            float elevation, DrawModifiers.BorderElement border, ContentPadding padding, long contentColor, ComposableFunction content,
            Scope composer, int changed) {
        // A null modifier starts from the empty modifier.
        ChainableModifier base = modifier == null ? EmptyModifier.INSTANCE : modifier;
        // Click handling is chained onto the surface, and the border is added after both.
        ChainableModifier surface = MiscOps.clickable(Components.surface(base, shape, container, elevation), enabled, null, onClick, 0);
        if (border != null) {
            surface = surface.then(border);
        }
        // Children are spaced 8 apart along the row.
        MeasurePolicy policy = RowLayouts.policy(spacedBy(8.0F), new HorizontalBias2(0.0F), composer, 0);
        // The content color is provided only around the emitted row, and endProviders must follow
        // to close it. Content gets 6 plus bits 28 to 30 of changed, moved down to bits 4 to 6.
        composer.startProviders(new ProvidedValue[] {ContentColorLocals.LOCAL.provides(ColorUtils.box(contentColor))});
        // Button content reads no row scope members, so no scope is passed.
        UiDefaults.emit(composer, Paddings.padding(surface, padding), policy,
                (c, ch) -> content.invoke(null, c, 6 | ((changed >> 24) & 0x70)));
        composer.endProviders();
    }
}
