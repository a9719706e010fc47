/*
 * Composable helpers for buttons: an icon button that provides a content colour, icon and label
 * contents that read that colour back, and a remembered activity-result launcher. Because the
 * button and its contents share ContentColorLocals.LOCAL, an icon or label inside iconButton takes
 * the button's colour without being passed it.
 */
package unnamed;

/** Small controls of the screens. */
public final class Controls {
    private Controls() {
    }

    /**
     * An icon button: content centred in a 40-unit circle, running onClick when clicked while
     * enabled, drawn in the content colour (or the colors' content colour). Bits of defaults:
     * 4 enabled (true), 8 colors.
     */
    public static void iconButton(Action onClick, ChainableModifier modifier, boolean enabled, CardColors colors,
            InteractionSource interactionSource, BinaryAction content, Scope composer, int changed, int defaults) {
        composer.startReplaceGroup(-1142927405);
        ColorScheme scheme = (ColorScheme) composer.consume(LocalColors.COLORS);
        // When bit 4 of defaults is set, enabled was not given and the default true applies; the
        // passed value is then ignored.
        boolean isEnabled = (defaults & 4) != 0 || enabled;
        // Without given colours, the container is transparent and the content keeps the colour
        // already provided around the button.
        CardColors resolved = (defaults & 8) != 0 || colors == null
                ? new CardColors(StateValue.TRANSPARENT, ((ColorUtils) composer.consume(ContentColorLocals.LOCAL)).packed) : colors;
        // Disabled content uses the scheme's onSurface at alpha 0.38, whatever the colours say.
        long contentColor = isEnabled ? resolved.contentColor : StateValue.withAlpha(0.38F, scheme.onSurface);
        ChainableModifier base = modifier == null ? EmptyModifier.INSTANCE : modifier;
        // A rounding of 20, half the 40 size, makes the circle. Clicks are active only while
        // isEnabled.
        ChainableModifier surface = MiscOps.clickable(
                Components.surface(SizeModifiers.size(base, 40.0F), Shapes.rounded(20.0F), resolved.containerColor, 0.0F),
                isEnabled, null, onClick, 0);
        // The content colour is provided only around the emitted box and removed by endProviders,
        // so the button's siblings keep the outer colour.
        composer.startProviders(new ProvidedValue[] {ContentColorLocals.LOCAL.provides(ColorUtils.box(contentColor))});
        UiDefaults.emit(composer, surface, new BoxMeasurePolicy(new BiasAlignment(0.0F, 0.0F), false),
                (c, ch) -> content.apply(c, (changed >> 18) & 14));
        composer.endProviders();
        composer.endReplaceGroup();
    }

    /** An icon in the content colour, as the content of an icon button. */
    public static void contentIcon(VectorImage image, String contentDescription, Scope composer, int changed) {
        // When shouldExecute declares the output unneeded, the previous output is kept by skipping
        // to the group end.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            long tint = ((ColorUtils) composer.consume(ContentColorLocals.LOCAL)).packed;
            IconViews.Icon(image, contentDescription, null, tint, composer, 0, 4);
        } else {
            composer.skipToGroupEnd();
        }
    }

    /** A text of the app's strings in the content colour and text style, as the content of a button. */
    public static void contentLabel(int id, Scope composer, int changed) {
        if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
            long color = ((ColorUtils) composer.consume(ContentColorLocals.LOCAL)).packed;
            TextStyle style = (TextStyle) composer.consume(ContentColorLocals.TEXT_STYLE);
            Texts.text(StringResources.get(id, composer), null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    style, composer, 0, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
    }

    /** A launcher remembered at this point; it always hands results to the latest callback. */
    public static ResultLauncher rememberLauncher(ActivityContract contract, Transformer callback, Scope composer) {
        android.content.Context context = (android.content.Context) composer.consume(Locals.CONTEXT);
        Object remembered = composer.rememberedValue();
        ResultLauncher launcher;
        // The remembered launcher is reused only while the context is the same object. A new
        // context creates and remembers a new launcher, while a changed contract alone does not
        // replace it.
        if (remembered instanceof ResultLauncher && ((ResultLauncher) remembered).context == context) {
            launcher = (ResultLauncher) remembered;
        } else {
            launcher = new ResultLauncher(context, contract, callback);
            composer.updateRememberedValue(launcher);
        }
        launcher.callback = callback;
        return launcher;
    }
}
