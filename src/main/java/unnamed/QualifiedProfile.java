/*
 * Puts layout, equality, window and text-selection behaviour in one class whose final byte $type
 * picks the branch in each switch, with shared constants naming the codes. Two static factories
 * ignore the type: createTimeSource wires an HttpClient, the UTC clock and a SecureRandom into a
 * dependency bundle, and createParagraphStyle builds field colours and caches them on the
 * ColorScheme. renderToggle and drawIcon open a restart group on Scope, compute dirty bits, emit
 * or skip content, then attach a block that can repeat the call.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;

import java.lang.invoke.VarHandle;
import java.security.SecureRandom;
import java.time.Clock;
import java.util.Objects;

public final class QualifiedProfile implements Keyed, Alignment, Sizing,
        Policy, WindowSource, Measurer, Arrangeable, Measurable, SessionHandle2, AdjustmentMode {

    /**
     * Constants differ only in $type. Codes 0, 1, 7, 11, 19 and 25 have their own branches; any
     * other code, such as Weight's 13, takes each switch's default, so it arranges with
     * space-between, compares with ObjectUtils.areEqual and prints Object's toString.
     */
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
    /**
     * DEFAULT is the same instance as StructuralPolicy, code 7.
     */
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
     * Builds a fresh bundle on each call: two separate HttpRequester objects wrap the same client,
     * one as fetcher and one as http. Each storeStoreFence keeps the field stores before it ahead
     * of the later stores that hand the object on.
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
        VarHandle.storeStoreFence();
        return dependencies;
    }

    /**
     * If registry.cachedStyle exists and holds equal selection colours it is returned as is; if it
     * differs only there, a copy from withSelectionColors replaces it. With no cache, every colour
     * is read from registry by token and the new style is stored, so later calls with equal
     * selection colours read no token.
     */
    public static FieldColors createParagraphStyle(ColorScheme registry, SelectionColors locales) {
        final FieldColors entrag = registry.cachedStyle;
        if (entrag != null) {
            // Reuse the cached style, only swapping the locales when they differ
            if (ObjectUtils.areEqual(entrag.selectionColors, locales)) {
                return entrag;
            }
            return registry.cachedStyle = FieldColors.withSelectionColors(entrag, locales);
        }
        final long primary = LocalColors.colorFor(registry, ColorTokens.FOCUSED_TEXT);
        final long secondary = LocalColors.colorFor(registry, ColorTokens.UNFOCUSED_TEXT);
        final ColorTokens accentKey = ColorTokens.DISABLED_CONTENT;
        final long accentRaw = LocalColors.colorFor(registry, accentKey);
        // The 0.38 in thickness is the alpha withAlpha applies to the disabled content colour and
        // again to accentAlt, containerScaled and trackScaled; the disabled indicator uses 0.12
        // instead.
        final float thickness = 0.38F;
        final long accent = StateValue.withAlpha(thickness, accentRaw);
        final long iconColor = LocalColors.colorFor(registry, ColorTokens.ERROR_TEXT);
        final ColorTokens surfaceKey = ColorTokens.CONTAINER;
        final long surface = LocalColors.colorFor(registry, surfaceKey);
        // Repeated reads of one token each fill their own constructor slot.
        final long surface2 = LocalColors.colorFor(registry, surfaceKey);
        final long surface3 = LocalColors.colorFor(registry, surfaceKey);
        final long surface4 = LocalColors.colorFor(registry, surfaceKey);
        final long error = LocalColors.colorFor(registry, ColorTokens.CURSOR);
        final long onSurface = LocalColors.colorFor(registry, ColorTokens.ERROR_CURSOR);
        final long disabled = LocalColors.colorFor(registry, ColorTokens.FOCUSED_INDICATOR);
        final long hover = LocalColors.colorFor(registry, ColorTokens.UNFOCUSED_INDICATOR);
        final long focusedRaw = LocalColors.colorFor(registry, ColorTokens.DISABLED_INDICATOR);
        final long focused = StateValue.withAlpha(0.12F, focusedRaw);
        final long selected = LocalColors.colorFor(registry, ColorTokens.ERROR_INDICATOR);
        final long dragged = LocalColors.colorFor(registry, ColorTokens.FOCUSED_LEADING_ICON);
        final long checked = LocalColors.colorFor(registry, ColorTokens.UNFOCUSED_LEADING_ICON);
        final long uncheckedRaw = LocalColors.colorFor(registry, ColorTokens.DISABLED_LEADING_ICON);
        final long unchecked = StateValue.withAlpha(0.38F, uncheckedRaw);
        final long outline = LocalColors.colorFor(registry, ColorTokens.ERROR_LEADING_ICON);
        final long label = LocalColors.colorFor(registry, ColorTokens.FOCUSED_TRAILING_ICON);
        final long helper = LocalColors.colorFor(registry, ColorTokens.UNFOCUSED_TRAILING_ICON);
        final long placeholderRaw = LocalColors.colorFor(registry, ColorTokens.DISABLED_TRAILING_ICON);
        final long placeholder = StateValue.withAlpha(0.38F, placeholderRaw);
        final long suffix = LocalColors.colorFor(registry, ColorTokens.ERROR_TRAILING_ICON);
        final long leading = LocalColors.colorFor(registry, ColorTokens.FOCUSED_LABEL);
        final long trailing = LocalColors.colorFor(registry, ColorTokens.UNFOCUSED_LABEL);
        final long iconRaw = LocalColors.colorFor(registry, ColorTokens.DISABLED_LABEL);
        final long icon = StateValue.withAlpha(0.38F, iconRaw);
        final long shadow = LocalColors.colorFor(registry, ColorTokens.ERROR_LABEL);
        final ColorTokens borderKey = ColorTokens.PLACEHOLDER;
        final long border = LocalColors.colorFor(registry, borderKey);
        final long border2 = LocalColors.colorFor(registry, borderKey);
        final long accentAlt = StateValue.withAlpha(thickness, LocalColors.colorFor(registry, accentKey));
        final long border3 = LocalColors.colorFor(registry, borderKey);
        final long cursor = LocalColors.colorFor(registry, ColorTokens.FOCUSED_SUPPORTING_TEXT);
        final long selection = LocalColors.colorFor(registry, ColorTokens.UNFOCUSED_SUPPORTING_TEXT);
        final long dividerRaw = LocalColors.colorFor(registry, ColorTokens.DISABLED_SUPPORTING_TEXT);
        final long divider = StateValue.withAlpha(0.38F, dividerRaw);
        final long content = LocalColors.colorFor(registry, ColorTokens.ERROR_SUPPORTING_TEXT);
        final ColorTokens containerKey = ColorTokens.PREFIX;
        final long container = LocalColors.colorFor(registry, containerKey);
        final long container2 = LocalColors.colorFor(registry, containerKey);
        final long containerScaled = StateValue.withAlpha(thickness, LocalColors.colorFor(registry, containerKey));
        final long container3 = LocalColors.colorFor(registry, containerKey);
        final ColorTokens trackKey = ColorTokens.SUFFIX;
        final long track = LocalColors.colorFor(registry, trackKey);
        final long track2 = LocalColors.colorFor(registry, trackKey);
        final long trackScaled = StateValue.withAlpha(thickness, LocalColors.colorFor(registry, trackKey));
        final long track3 = LocalColors.colorFor(registry, trackKey);
        // FieldColors takes colours by position, with the selection colours eleventh; swapping two
        // locals here swaps those colours in the result with no error. The assignment both caches
        // and returns the style.
        return registry.cachedStyle = new FieldColors(primary, secondary, accent, iconColor, surface, surface2, surface3,
                surface4, error, onSurface, locales, disabled, hover, focused, selected, dragged, checked, unchecked,
                outline, label, helper, placeholder, suffix, leading, trailing, icon, shadow, border, border2,
                accentAlt, border3, cursor, selection, divider, content, container, container2, containerScaled,
                container3, track, track2, trackScaled, track3);
    }

    /**
     * Code 1 returns false for two distinct but equal strings because it checks identity; every
     * other code, DEFAULT included, delegates to ObjectUtils.areEqual.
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

    @Override
    public float getWeight() {
        switch (this.$type) {
            case 0:
                return 0.0f;
            default:
                return 0.0f;
        }
    }

    /**
     * Pairs the current window bounds from the WindowManager service with the display density.
     * getCurrentWindowMetrics exists from Android API level 30, and requireNonNull throws
     * NullPointerException on null bounds.
     */
    @Override
    public WindowMetricsHolder computeWindowSize(Context context, Object callback) {
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        float density = context.getResources().getDisplayMetrics().density;
        return new WindowMetricsHolder(
                Objects.requireNonNull(windowManager.getCurrentWindowMetrics().getBounds()),
                density
        );
    }

    /**
     * Code 0 distributes centred, every other code with space-between; the final boolean is false
     * only for LayoutDirection.Ltr.
     */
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

    /**
     * Same dispatch as the direction-aware overload, but availableSize comes first and false is
     * always passed, as in that overload's Ltr branch.
     */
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

    /**
     * Codes without a case here, such as End or ALTERNATE, fall back to Object.toString, giving
     * the class name and a hash.
     */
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

    /**
     * In widgetConfig, 0x8 selects EmptyModifier, 0x40 defaults focusMultiplier and 0x80 defaults
     * dismissButtonStyle. The restart block registered at the end receives the values as resolved
     * here.
     */
    public void renderToggle(boolean enabled, boolean isError,
                             InteractionSource interactionSource,
                             ChainableModifier modifier,
                             FieldColors style,
                             FieldShape search,
                             float focusMultiplier, float dismissButtonStyle,
                             Scope context, int flags,
                             int widgetConfig) {
        context.startRestartGroup(-818661242);
        // Each parameter has a bit group whose higher bit marks a changed value and lower bit an
        // unchanged one, such as 4 or 2 for enabled and 32 or 16 for isError. The modifier's group
        // is fixed at 0xc00, so the modifier alone never marks a change.
        int dirty = (context.changedBoolean(enabled) ? 4 : 2) | flags | (context.changedBoolean(isError) ? 32 : 16)
                | (context.changed(interactionSource) ? 256 : 128) | 0xc00
                | (context.changed(style) ? 16384 : 8192) | (context.changed(search) ? 131072 : 65536);
        // A group already set by the caller in flags (0x180000 here) is kept; otherwise a value
        // defaulted by 0x40 counts as unchanged, 524288, and a changed one gives 1048576.
        if ((0x180000 & flags) == 0) {
            int changedBits;
            if ((widgetConfig & 0x40) == 0 && context.changedFloat(focusMultiplier)) {
                changedBits = 1048576;
            } else {
                changedBits = 524288;
            }
            dirty |= changedBits;
        }
        // Same rule for dismissButtonStyle: group 0xc00000, 8388608 when changed, 4194304 when
        // unchanged or defaulted by 0x80.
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
        // The mask keeps bit 0 and each group's low bit; the second argument is false only when
        // these equal 38347922, where every masked bit but bit 0 is set. A changed enabled puts 4
        // rather than 2 in dirty, so the masked value differs unless flags also carries 2.
        if (context.shouldExecute(dirty & 1, (0x2492493 & dirty) != 38347922)) {
            context.startDefaults();
            // With flags bit 0 set and defaults still valid, the caller's thicknesses are kept,
            // but the defaulted groups are still cleared, ~0x380000 and 0xfe3fffff each removing
            // three bits.
            if ((flags & 1) != 0 && !context.getDefaultsInvalid()) {
                context.skipToGroupEnd();
                if ((widgetConfig & 0x40) != 0) {
                    dirty &= ~0x380000;
                }
                if ((widgetConfig & 0x80) != 0) {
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
                linearAppearance = (widgetConfig & 0x8) != 0 ? EmptyModifier.INSTANCE : modifier;
                if (unfocusedDefault != 0) {
                    dirty &= 0xfe3fffff;
                    dismissButtonStyle = 1.0F;
                }
            }
            context.endDefaults();

            // Shifting by 6 and masking with 0xe moves interactionSource's group into bits 1 to 3:
            // a changed source, 256, becomes 4, and an unchanged one, 128, becomes 2.
            final boolean focused = (Boolean) ThemeHelpers.collectFocusedState(interactionSource, context, dirty >> 6 & 0xe).getValue();
            // Precedence is disabled, then error, then focused, then inactive. A
            // disabled field ignores both error and focus.
            final ObservableValue colorState = Animations.animate(
                    !enabled ? style.disabledContainerColor
                            : isError ? style.errorContainerColor
                            : focused ? style.focusedContainerColor : style.unfocusedContainerColor,
                    ThemeHelpers.motionSpec(MotionToken.FastEffects, context),
                    context
            );

            // The draw action gets a getter over colorState's value, wrapped in a LazyGetter, not
            // the colour resolved at this point.
            final PropertyRef valueGetter = new PropertyRef(colorState, ObservableValue.class, "value",
                    "getValue()Ljava/lang/Object;", 0, (byte) 2);
            final LazyGetter stateHolder = new LazyGetter(valueGetter);
            final DrawAction continuation = new DrawAction((byte) 2);
            continuation.shape = search;
            continuation.getter = stateHolder;
            // The fence keeps the two field stores ordered before the continuation is handed to
            // drawBehind.
            VarHandle.storeStoreFence();
            final ChainableModifier indicatorModifier = DrawModifiers.drawBehind(linearAppearance, continuation);

            // Carries the thicknesses after defaults and is chained after the container
            // drawBehind, so both reach Layouts.place in one modifier.
            final IndicatorLineModifier indicatorLine = new IndicatorLineModifier();
            indicatorLine.enabled = enabled;
            indicatorLine.isError = isError;
            indicatorLine.interactionSource = interactionSource;
            indicatorLine.colors = style;
            indicatorLine.textFieldShape = search;
            indicatorLine.focusedIndicatorLineThickness = focusMultiplier;
            indicatorLine.unfocusedIndicatorLineThickness = dismissButtonStyle;
            VarHandle.storeStoreFence();
            Layouts.place(indicatorModifier.then(indicatorLine), context, 0);
        } else {
            context.skipToGroupEnd();
            linearAppearance = modifier;
        }

        // When a scope comes back, its block holds every argument with the thicknesses and
        // modifier as resolved above, so a repeated call sees those values. Narrowing widgetConfig
        // to a short keeps its bits 0x8, 0x40 and 0x80.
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
            renderToggleBlock.widgetConfig = (short) widgetConfig;
            VarHandle.storeStoreFence();
            renderToggle2.block = renderToggleBlock;
        }
    }

    /**
     * Same restart-group shape for one drawable; (dirty & 3) != 2 holds, for example, when a
     * changed icon puts 4 rather than 2 into dirty.
     */
    public void drawIcon(Drawable icon, Scope context, int flags) {
        context.startRestartGroup(257732500);
        int dirty = flags | (context.changedInstance(icon) ? 4 : 2);
        if (context.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            final ChainableModifier colorProvider = ModifierBuilder.build(EmptyModifier.INSTANCE, LayoutDefaults.center);

            final boolean iconChanged = context.changedInstance(icon);
            Object remembered = context.rememberedValue();
            // A new DrawIconAction is stored only when the icon instance changed or nothing is
            // remembered yet, marked by RememberMarker.EMPTY; otherwise the stored action is
            // reused with no new allocation.
            if (iconChanged || remembered == RememberMarker.EMPTY) {
                final DrawIconAction reactLambdaAction = new DrawIconAction((byte) 18);
                remembered = reactLambdaAction;
                reactLambdaAction.drawable = icon;
                VarHandle.storeStoreFence();
                context.updateRememberedValue(remembered);
            }
            Layouts.place(DrawModifiers.drawBehind(colorProvider, (Transformer) remembered), context, 0);
        } else {
            context.skipToGroupEnd();
        }

        RecomposeScope iconScope = context.endRestartGroup();
        if (iconScope != null) {
            // The block keeps owner and drawable so the scope can repeat drawIcon with the same
            // icon.
            final IconScopeBlock iconScopeBlock = new IconScopeBlock((byte) 21);
            iconScopeBlock.owner = this;
            iconScopeBlock.drawable = icon;
            VarHandle.storeStoreFence();
            iconScope.block = iconScopeBlock;
        }
    }

    /** As a selection adjustment, ALTERNATE widens the range to whole words; the others keep it. */
    @Override
    public long adjust(TextSelection value, long range) {
        return $type == 19 ? SelectionAdjustment.Word.adjust(value, range) : range;
    }
}
