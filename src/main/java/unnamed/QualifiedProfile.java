package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;

import java.lang.invoke.VarHandle;
import java.security.SecureRandom;
import java.time.Clock;
import java.util.Objects;

/**
 * All constants declared as this class differ only in $type, and every switch below selects
 * behaviour from that byte.
 */
public final class QualifiedProfile implements Keyed, Alignment, Sizing,
        Policy, WindowSource, Measurer, Arrangeable, Measurable, SessionHandle2 {

    public static final QualifiedProfile Center = new QualifiedProfile((byte) 0);
    public static final QualifiedProfile ReferentialPolicy = new QualifiedProfile((byte) 1);
    public static final QualifiedProfile Start = new QualifiedProfile((byte) 2);
    public static final QualifiedProfile End = new QualifiedProfile((byte) 3);
    public static final QualifiedProfile Top = new QualifiedProfile((byte) 4);
    public static final QualifiedProfile SpaceBetween = new QualifiedProfile((byte) 25);
    public static final QualifiedProfile SpaceAround = new QualifiedProfile((byte) 26);
    public static final QualifiedProfile SpaceEvenly = new QualifiedProfile((byte) 27);
    public static final QualifiedProfile Bottom = new QualifiedProfile((byte) 28);
    public static final QualifiedProfile Absolute = new QualifiedProfile((byte) 29);
    public static final QualifiedProfile StructuralPolicy = new QualifiedProfile((byte) 7);
    public static final QualifiedProfile Vertical = new QualifiedProfile((byte) 8);
    public static final QualifiedProfile Horizontal = new QualifiedProfile((byte) 9);
    public static final QualifiedProfile Fill = new QualifiedProfile((byte) 10);
    public static final QualifiedProfile SingleLine = new QualifiedProfile((byte) 11);
    public static final QualifiedProfile Wrap = new QualifiedProfile((byte) 12);
    public static final QualifiedProfile Weight = new QualifiedProfile((byte) 13);
    public static final QualifiedProfile Offset = new QualifiedProfile((byte) 18);
    public static final QualifiedProfile Inline = new QualifiedProfile((byte) 14);
    public static final QualifiedProfile Stretch = new QualifiedProfile((byte) 15);
    public static final QualifiedProfile Padding = new QualifiedProfile((byte) 16);
    public static final QualifiedProfile Expand = new QualifiedProfile((byte) 17);
    public static final SharedDefaults Shared = new SharedDefaults();
    public static final QualifiedProfile DEFAULT = StructuralPolicy;
    public static final QualifiedProfile ALTERNATE = new QualifiedProfile((byte) 19);
    public static final QualifiedProfile INITIAL = new QualifiedProfile((byte) 20);

    /**
     * Type 1 gives identity equality and type 0 gives centred arrangement. Types missing from a
     * switch take its default branch.
     */
    public final byte $type;

    public QualifiedProfile(final byte type) {
        $type = type;
    }

    /**
     * Both holders wrap the same httpClient but are distinct objects. Each fence keeps the
     * preceding field stores ordered before any later store that publishes the holder.
     */
    public static ValidationMaterialCollectorDependencies createTimeSource(HttpClient httpClient) {
        final Clock clock = Clock.systemUTC();
        final SecureRandom adapter = new SecureRandom();

        final HttpRequester repository = new HttpRequester();
        repository.client = httpClient;
        VarHandle.storeStoreFence();
        final HttpRequester serverRecord = new HttpRequester();
        serverRecord.client = httpClient;
        VarHandle.storeStoreFence();

        // Refers to instant() on the UTC system clock. The nonce source, a SecureRandom, is stored
        // separately in applicationRecord.
        final ClockInstantReference datePattern = new ClockInstantReference(0, clock,
                Clock.class, "instant",
                "instant()Ljava/time/Instant;", 0, (byte) 10);
        final RandomHolder applicationRecord = new RandomHolder();
        applicationRecord.random = adapter;
        VarHandle.storeStoreFence();

        final ValidationMaterialCollectorDependencies dependencies = new ValidationMaterialCollectorDependencies();
        dependencies.fetcher = repository;
        dependencies.http = serverRecord;
        dependencies.clock = datePattern;
        dependencies.randomSource = applicationRecord;
        // The last fence covers all four dependency fields before the object is returned.
        VarHandle.storeStoreFence();
        return dependencies;
    }

    /**
     * A cached style is reused as long as the locales are equal. If they differ, only the locales
     * are replaced and the result is cached again. Colours are resolved from the registry only
     * when nothing is cached.
     */
    public static CardStyle createParagraphStyle(ParagraphHost registry, LocaleList locales) {
        final CardStyle entrag = registry.cachedStyle;
        if (entrag != null) {
            // Reuse the cached style, only swapping the locales when they differ
            if (ObjectUtils.areEqual(entrag.locales, locales)) {
                return entrag;
            }
            return registry.cachedStyle = CardStyle.withLocales(entrag, locales);
        }
        final long primary = StyleResolver.resolve(registry, StyleKeys.primary);
        final long secondary = StyleResolver.resolve(registry, StyleKeys.secondary);
        final StyleKey accentKey = StyleKeys.accent;
        final long accentRaw = StyleResolver.resolve(registry, accentKey);
        final float thickness = StyleKeys.thickness;
        // The same thickness factor also scales accentAlt, containerScaled and trackScaled.
        final long accent = ColorUtils.scale(thickness, accentRaw);
        final long iconColor = StyleResolver.resolve(registry, StyleKeys.iconColor);
        final StyleKey surfaceKey = StyleKeys.surface;
        final long surface = StyleResolver.resolve(registry, surfaceKey);
        // The surface key is resolved four times because the constructor has four separate surface
        // slots.
        final long surface2 = StyleResolver.resolve(registry, surfaceKey);
        final long surface3 = StyleResolver.resolve(registry, surfaceKey);
        final long surface4 = StyleResolver.resolve(registry, surfaceKey);
        final long error = StyleResolver.resolve(registry, StyleKeys.error);
        final long onSurface = StyleResolver.resolve(registry, StyleKeys.onSurface);
        final long disabled = StyleResolver.resolve(registry, StyleKeys.disabled);
        final long hover = StyleResolver.resolve(registry, StyleKeys.hover);
        final long focusedRaw = StyleResolver.resolve(registry, StyleKeys.focused);
        final long focused = ColorUtils.scale(StyleKeys.focusedThickness, focusedRaw);
        final long selected = StyleResolver.resolve(registry, StyleKeys.selected);
        final long dragged = StyleResolver.resolve(registry, StyleKeys.dragged);
        final long checked = StyleResolver.resolve(registry, StyleKeys.checked);
        final long uncheckedRaw = StyleResolver.resolve(registry, StyleKeys.unchecked);
        final long unchecked = ColorUtils.scale(StyleKeys.uncheckedThickness, uncheckedRaw);
        final long outline = StyleResolver.resolve(registry, StyleKeys.outline);
        final long label = StyleResolver.resolve(registry, StyleKeys.label);
        final long helper = StyleResolver.resolve(registry, StyleKeys.helper);
        final long placeholderRaw = StyleResolver.resolve(registry, StyleKeys.placeholder);
        final long placeholder = ColorUtils.scale(StyleKeys.placeholderThickness, placeholderRaw);
        final long suffix = StyleResolver.resolve(registry, StyleKeys.suffix);
        final long leading = StyleResolver.resolve(registry, StyleKeys.leading);
        final long trailing = StyleResolver.resolve(registry, StyleKeys.trailing);
        final long iconRaw = StyleResolver.resolve(registry, StyleKeys.icon);
        final long icon = ColorUtils.scale(StyleKeys.iconThickness, iconRaw);
        final long shadow = StyleResolver.resolve(registry, StyleKeys.shadow);
        final StyleKey borderKey = StyleKeys.border;
        final long border = StyleResolver.resolve(registry, borderKey);
        final long border2 = StyleResolver.resolve(registry, borderKey);
        final long accentAlt = ColorUtils.scale(thickness, StyleResolver.resolve(registry, accentKey));
        final long border3 = StyleResolver.resolve(registry, borderKey);
        final long cursor = StyleResolver.resolve(registry, StyleKeys.cursor);
        final long selection = StyleResolver.resolve(registry, StyleKeys.selection);
        final long dividerRaw = StyleResolver.resolve(registry, StyleKeys.divider);
        final long divider = ColorUtils.scale(StyleKeys.dividerThickness, dividerRaw);
        final long content = StyleResolver.resolve(registry, StyleKeys.content);
        final StyleKey containerKey = StyleKeys.container;
        final long container = StyleResolver.resolve(registry, containerKey);
        final long container2 = StyleResolver.resolve(registry, containerKey);
        final long containerScaled = ColorUtils.scale(thickness, StyleResolver.resolve(registry, containerKey));
        final long container3 = StyleResolver.resolve(registry, containerKey);
        final StyleKey trackKey = StyleKeys.track;
        final long track = StyleResolver.resolve(registry, trackKey);
        final long track2 = StyleResolver.resolve(registry, trackKey);
        final long trackScaled = ColorUtils.scale(thickness, StyleResolver.resolve(registry, trackKey));
        final long track3 = StyleResolver.resolve(registry, trackKey);
        // Arguments are positional: locales goes in the eleventh slot. Reordering the locals
        // silently swaps colours.
        return registry.cachedStyle = new CardStyle(primary, secondary, accent, iconColor, surface, surface2, surface3,
                surface4, error, onSurface, locales, disabled, hover, focused, selected, dragged, checked, unchecked,
                outline, label, helper, placeholder, suffix, leading, trailing, icon, shadow, border, border2,
                accentAlt, border3, cursor, selection, divider, content, container, container2, containerScaled,
                container3, track, track2, trackScaled, track3);
    }

    /**
     * Type 1 compares by reference. Every other type delegates to safeEquals.
     */
    @Override
    public boolean areEqual(Object obj, Object obj2) {
        switch (this.$type) {
            case (byte) 1:
                return obj == obj2;
            default:
                return ObjectUtils.areEqual(obj, obj2);
        }
    }

    /**
     * Returns 0 for every type.
     */
    @Override
    public float getWeight() {
        switch (this.$type) {
            case 0:
                return 0.0f;
            default:
                return 0.0f;
        }
    }

    @Override
    public WindowMetricsHolder computeWindowSize(Context context, CardReaderUtils callback) {
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        float density = context.getResources().getDisplayMetrics().density;
        return new WindowMetricsHolder(
                Objects.requireNonNull(windowManager.getCurrentWindowMetrics().getBounds()),
                density
        );
    }

    @Override
    public void arrange(DensityScope density, int availableSize, int[] leadingMargins, LayoutDirection direction, int[] spacing) {
        switch (this.$type) {
            case 0:
                if (direction == LayoutDirection.Ltr) {
                    ComposeUtils.distributeCentered(availableSize, leadingMargins, spacing, false);
                } else {
                    ComposeUtils.distributeCentered(availableSize, leadingMargins, spacing, true);
                }
                return;
            default:
                if (direction == LayoutDirection.Ltr) {
                    ComposeUtils.layoutSpaceBetween(availableSize, leadingMargins, spacing, false);
                } else {
                    ComposeUtils.layoutSpaceBetween(availableSize, leadingMargins, spacing, true);
                }
                return;
        }
    }

    @Override
    public void arrange(int availableSize, DensityScope placement, int[] usedSpaces, int[] result) {
        switch (this.$type) {
            case 0:
                ComposeUtils.distributeCentered(availableSize, usedSpaces, result, false);
                return;
            default:
                ComposeUtils.layoutSpaceBetween(availableSize, usedSpaces, result, false);
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.$type) {
            case (byte) 1:
                return "ReferentialEqualityPolicy";
            case (byte) 7:
                return "StructuralEqualityPolicy";
            case 11:
                return "TextFieldLineLimits.SingleLine";
            case 0:
                return "Arrangement#Center";
            case 25:
                return "Arrangement#SpaceBetween";
            default:
                return super.toString();
        }
    }

    public void renderToggle(boolean enabled, boolean isError,
                             InteractionSource interactionSource,
                             ChainableModifier modifier,
                             CardStyle style,
                             LayoutMeasurer search,
                             float focusMultiplier, float dismissButtonStyle,
                             Scope context, int flags,
                             int widgetConfig) {
        context.startRestartGroup(-818661242);
        // Each parameter owns a three-bit slot from bit 1 up: enabled uses 2 for unchanged and 4
        // for changed, isError 16/32, interactionSource 128/256, style 8192/16384 and search
        // 65536/131072. Bits the caller already set in flags are kept.
        int dirty = (context.changedBoolean(enabled) ? 4 : 2) | flags | (context.changedBoolean(isError) ? 32 : 16)
                | (context.changed(interactionSource) ? 256 : 128) | 0xc00
                | (context.changed(style) ? 16384 : 8192) | (context.changed(search) ? 131072 : 65536);
        // Only fills the focusMultiplier slot (bits 19 to 21) when the caller left it empty. If
        // bit 0x40 of widgetConfig is set, the defaulted value counts as unchanged.
        if ((0x180000 & flags) == 0) {
            int changedBits;
            if ((widgetConfig & 0x40) == 0 && context.changedFloat(focusMultiplier)) {
                changedBits = 1048576;
            } else {
                changedBits = 524288;
            }
            dirty |= changedBits;
        }
        // Same rule for the dismissButtonStyle slot (bits 22 to 24), gated by bit 0x80 of
        // widgetConfig.
        if ((0xc00000 & flags) == 0) {
            int changedBits;
            if ((widgetConfig & 0x80) == 0 && context.changedFloat(dismissButtonStyle)) {
                changedBits = 8388608;
            } else {
                changedBits = 4194304;
            }
            dirty |= changedBits;
        }

        ChainableModifier linearAppearance;
        // 38347922 is 0x2492492. The body may be skipped only when bit 0 is clear and, within the
        // 0x2492493 mask, each slot shows just its low bit. If any parameter changed, the whole
        // body runs.
        if (context.shouldExecute(dirty & 1, (0x2492493 & dirty) != 38347922)) {
            context.startDefaults();
            // When the defaults are still valid, the passed values are kept and only the defaulted
            // slots are cleared. Otherwise the defaults are applied below.
            if ((flags & 1) != 0 && !context.getDefaultsInvalid()) {
                context.skipToGroupEnd();
                if ((widgetConfig & 0x40) != 0) {
                    dirty &= ~0x380000;
                }
                if ((widgetConfig & 0x80) != 0) {
                    // 0xfe3fffff clears bits 22 to 24, the dismissButtonStyle slot.
                    dirty &= 0xfe3fffff;
                }
                linearAppearance = modifier;
            } else {
                // Default thicknesses: 2 when focused, 1 otherwise
                if ((widgetConfig & 0x40) != 0) {
                    dirty &= ~0x380000;
                    focusMultiplier = 2.0F;
                }
                int unfocusedDefault = widgetConfig & 0x80;
                linearAppearance = ModifierDefaults.Empty;
                if (unfocusedDefault != 0) {
                    dirty &= 0xfe3fffff;
                    dismissButtonStyle = 1.0F;
                }
            }
            context.endDefaults();

            // Shifting right by 6 and masking with 0xe moves the interactionSource slot (bits 7 to
            // 9) down to bits 1 to 3 for the callee.
            final boolean focused = (Boolean) KeyCodeConverter.rememberState(interactionSource, context, dirty >> 6 & 0xe).getValue();
            // Precedence is disabled, then error (checkedColor), then focused, then inactive. A
            // disabled field ignores both error and focus.
            final FloatState colorState = ColorResolver.resolveColor(
                    !enabled ? style.disabledColor
                            : isError ? style.checkedColor
                            : focused ? style.activeColor : style.inactiveColor,
                    KeyCodeConverter.rememberEffect(EffectMode.FastEffects, context),
                    context
            );

            final ValueGetter valueGetter = new ValueGetter(colorState, FloatState.class, "value",
                    "getValue()Ljava/lang/Object;", 0, (byte) 2);
            final StateHolder3 stateHolder = new StateHolder3(valueGetter);
            final UiDispatchContinuation continuation = new UiDispatchContinuation((byte) 2);
            continuation.state = search;
            continuation.valueHolder = stateHolder;
            // The fence keeps the two field stores ordered before the continuation is handed to
            // wrapModifier.
            VarHandle.storeStoreFence();
            final ChainableModifier indicatorModifier = ByteCodec.wrapModifier(linearAppearance, continuation);

            final IndicatorLineModifier indicatorLine = new IndicatorLineModifier();
            indicatorLine.enabled = enabled;
            indicatorLine.isError = isError;
            indicatorLine.interactionSource = interactionSource;
            indicatorLine.colors = style;
            indicatorLine.textFieldShape = search;
            indicatorLine.focusedIndicatorLineThickness = focusMultiplier;
            indicatorLine.unfocusedIndicatorLineThickness = dismissButtonStyle;
            VarHandle.storeStoreFence();
            ComposeCache.provideLocals(indicatorModifier.then(indicatorLine), context, 0);
        } else {
            context.skipToGroupEnd();
            linearAppearance = modifier;
        }

        // When a restart scope exists, it gets a block holding the final arguments, including any
        // applied defaults, so a rerun sees the same values.
        RecomposeScope renderToggle2 = context.endRestartGroup();
        if (renderToggle2 != null) {
            final RenderToggleBlock renderToggleBlock = new RenderToggleBlock();
            renderToggleBlock.owner = this;
            renderToggleBlock.enabled = enabled;
            renderToggleBlock.isError = isError;
            renderToggleBlock.interactionSource = interactionSource;
            renderToggleBlock.modifier = linearAppearance;
            renderToggleBlock.style = style;
            renderToggleBlock.search = search;
            renderToggleBlock.focusMultiplier = focusMultiplier;
            renderToggleBlock.dismissButtonStyle = dismissButtonStyle;
            renderToggleBlock.flags = flags;
            // The short cast keeps the low 16 bits, so the 0x40 and 0x80 default bits survive.
            renderToggleBlock.widgetConfig = (short) widgetConfig;
            VarHandle.storeStoreFence();
            renderToggle2.block = renderToggleBlock;
        }
    }

    public void drawIcon(Drawable icon, Scope context, int flags) {
        context.startRestartGroup(257732500);
        int dirty = flags | (context.changedInstance(icon) ? 4 : 2);
        // Only the icon slot matters here: bits 1 and 2 use 4 for changed and 2 for unchanged.
        // Equal to 2 means unchanged and not forced, so the body is skipped.
        if (context.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            final ChainableModifier colorProvider = ModifierBuilder.build(ModifierDefaults.Empty, AlignmentDefaults.Center);

            final boolean iconChanged = context.changedInstance(icon);
            Object remembered = context.rememberedValue();
            // The action is rebuilt when the icon reference changes or nothing is remembered yet.
            // Otherwise the remembered action, holding the earlier drawable, is reused.
            if (iconChanged || remembered == RememberMarker.EMPTY) {
                final DrawIconAction reactLambdaAction = new DrawIconAction((byte) 18);
                remembered = reactLambdaAction;
                reactLambdaAction.drawable = icon;
                VarHandle.storeStoreFence();
                context.updateRememberedValue(remembered);
            }
            ComposeCache.provideLocals(ByteCodec.wrapAction(colorProvider, (Transformer) remembered), context, 0);
        } else {
            context.skipToGroupEnd();
        }

        RecomposeScope iconScope = context.endRestartGroup();
        // When a restart scope exists, it captures the icon so it can rerun with the same
        // drawable.
        if (iconScope != null) {
            final IconScopeBlock iconScopeBlock = new IconScopeBlock((byte) 21);
            iconScopeBlock.owner = this;
            iconScopeBlock.drawable = icon;
            VarHandle.storeStoreFence();
            iconScope.block = iconScopeBlock;
        }
    }
}
