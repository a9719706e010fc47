/*
 * Holds shared text-style defaults and helpers for SpanStyle. mergeTextStyle overlays the given
 * attributes onto an existing SpanStyle. If every specified argument already equals the current
 * value, it returns that same instance. Otherwise it builds a new SpanStyle in which each
 * unspecified argument (null, a color of 16L, or a unit with zero type bits) takes the current
 * value. lerpTextUnit interpolates packed text units, lerpDiscrete picks one of two values that
 * cannot be blended, and the static initializer builds defaultColorStyle from
 * ColorConstants.textColor.
 */
package unnamed;

import java.lang.invoke.VarHandle;

// Text units keep their type in the bits under 0xff00000000L (zero means unspecified);
// the color value 16L means unspecified.
public abstract class SpanStyles {
    /**
     * Default font size of 14 and a zero size, both packed with the same type argument.
     */
    public static final long defaultFontSize = CryptoLayoutUtils.packFloatPair(14, 4294967296L);
    public static final long zeroSize = CryptoLayoutUtils.packFloatPair(0, 4294967296L);
    public static final long fallbackColor = ColorConstants.fallbackColor;
    public static final ColorProvider defaultColorStyle;

    /**
     * Returns o for fractions below 0.5 and o2 from 0.5 upward, so 0.49 gives o and 0.5 gives o2;
     * NaN fails the comparison and also gives o2.
     */
    public static final Object lerpDiscrete(final Object o, final Object o2, final float fraction) {
        Object o3;
        if (fraction < 0.5f) {
            o3 = o;
        } else {
            o3 = o2;
        }
        return o3;
    }

    public static final SpanStyle mergeTextStyle(final SpanStyle spanStyle, final long color, final Brush brush, final float alpha, final long fontSize, final FontWeight fontWeight, final FontStyle fontStyle, final FontSynthesis fontSynthesis, final FontFamily fontFamily, final String fontFeatureSettings, long letterSpacing, final BaselineShift baselineShift, final TextGeometricTransform textGeometricTransform, final LocaleListHolder localeList2, long background, final TextDecoration textDecoration, final Shadow shadow, final PlatformStyle platformStyle, final DrawStyle drawStyle) {
        final FontStyle givenFontStyle = fontStyle;
        FontSynthesis mergedFontSynthesis = fontSynthesis;
        FontFamily mergedFontFamily = fontFamily;
        String mergedFeatureSettings = fontFeatureSettings;
        final LongBitsCompare[] unitTypes = LongBits.UNITS;
        final long fontSizeType = fontSize & 0xff00000000L;
        BaselineShift mergedBaselineShift;
        Shadow mergedShadow;
        PlatformStyle mergedPlatformStyle;
        DrawStyle mergedDrawStyle;
        // The three nested labeled blocks find whether any specified attribute differs from
        // spanStyle. Breaking out of earlyDifference, platformStyleDiffers or drawStyleDiffers
        // leaves a different set of the merged locals assigned, and the code after each block
        // assigns the rest, so the merge below sees all four set. Only the path where nothing
        // differs returns spanStyle itself.
        drawStyleDiffers: {
            platformStyleDiffers: {
                earlyDifference: {
                    // A font size with zero type bits is unspecified and counts as equal; a
                    // specified one is compared with LongBits.valuesEqual.
                    if (fontSizeType == 0L || LongBits.valuesEqual(fontSize, spanStyle.fontSize)) {
                        // The plain color is compared only when no brush is given and the color is
                        // specified; when a brush is given, the brush and alpha checks below
                        // decide.
                        if (brush == null && color != 16L) {
                            final long currentColor = spanStyle.colorStyle.getValue();
                            final int colorFlags = ColorConstants.flags;
                            if (!ColorOps.valuesEqual(color, currentColor)) {
                                mergedBaselineShift = baselineShift;
                                mergedShadow = shadow;
                                break earlyDifference;
                            }
                        }
                        // Each unspecified argument counts as a match. fontFamily is compared by
                        // reference rather than equals, the brush is compared even when null, and
                        // alpha only matters when a brush is given.
                        if ((fontStyle == null || fontStyle.equals(spanStyle.fontStyle)) && (fontWeight == null || fontWeight.equals(spanStyle.fontWeight))
                                && (fontFamily == null || fontFamily == spanStyle.fontFamily) && ((letterSpacing & 0xff00000000L) == 0L || LongBits.valuesEqual(letterSpacing, spanStyle.letterSpacing))
                                && (textDecoration == null || textDecoration.equals(spanStyle.textDecoration)) && ObjectUtils.equal(brush, spanStyle.colorStyle.getBrush())
                                && (brush == null || alpha == spanStyle.colorStyle.getAlpha()) && (fontSynthesis == null || fontSynthesis.equals(spanStyle.fontSynthesis))
                                && (fontFeatureSettings == null || fontFeatureSettings.equals(spanStyle.fontFeatureSettings))) {
                            if (baselineShift != null) {
                                final BaselineShift currentShift = spanStyle.baselineShift;
                                mergedBaselineShift = baselineShift;
                                if (!baselineShift.equals(currentShift)) {
                                    mergedShadow = shadow;
                                    break earlyDifference;
                                }
                            } else {
                                mergedBaselineShift = baselineShift;
                            }
                            if (textGeometricTransform != null && !textGeometricTransform.equals(spanStyle.textGeometricTransform) || localeList2 != null && !localeList2.equals(spanStyle.localeList)) {
                                mergedShadow = shadow;
                            } else {
                                // A background of 16L is unspecified and skips the comparison.
                                if (background != 16L) {
                                    final long currentBackground = spanStyle.background;
                                    final int colorFlags = ColorConstants.flags;
                                    if (!ColorOps.valuesEqual(background, currentBackground)) {
                                        mergedShadow = shadow;
                                        break earlyDifference;
                                    }
                                }
                                mergedShadow = shadow;
                                if (shadow == null || shadow.equals(spanStyle.shadow)) {
                                    mergedPlatformStyle = platformStyle;
                                    // Reaching here means every earlier attribute matches, so only
                                    // platformStyle and drawStyle remain to check.
                                    if (platformStyle != null && !platformStyle.equals(spanStyle.platformStyle)) {
                                        break platformStyleDiffers;
                                    }
                                    mergedDrawStyle = drawStyle;
                                    if (drawStyle != null && !drawStyle.equals(spanStyle.drawStyle)) {
                                        break drawStyleDiffers;
                                    }
                                    // nothing differs
                                    return spanStyle;
                                }
                            }
                        } else {
                            mergedBaselineShift = baselineShift;
                            mergedShadow = shadow;
                        }
                    } else {
                        mergedBaselineShift = baselineShift;
                        mergedShadow = shadow;
                    }
                }
                mergedPlatformStyle = platformStyle;
            }
            mergedDrawStyle = drawStyle;
        }
        final UnspecifiedColorProvider unspecified = UnspecifiedColorProvider.INSTANCE;
        ColorProvider foreground;
        ColorStyle colorStyle;
        // A brush takes precedence over the color. A SolidFill folds alpha into its color value,
        // while a ShaderBrush keeps alpha separately; any other brush type is unreachable.
        if (brush != null) {
            if (!(brush instanceof SolidFill)) {
                if (!(brush instanceof ShaderBrush)) {
                    ErrorReporter.unsupported();
                    return null;
                }
                foreground = new BrushForeground((ShaderBrush) brush, alpha);
            } else {
                // The alpha is folded into the solid color; if the result is 16L, the foreground
                // becomes unspecified instead of a ColorStyle.
                final long modulated = ColorOps.modulate(alpha, ((SolidFill) brush).value);
                if (modulated != 16L) {
                    colorStyle = new ColorStyle();
                    foreground = colorStyle;
                    colorStyle.value = modulated;
                    if (modulated == 16L) {
                        ErrorReporter.illegalArgument("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.");
                    }
                    VarHandle.storeStoreFence();
                } else {
                    foreground = unspecified;
                }
            }
        } else if (color != 16L) {
            colorStyle = new ColorStyle();
            foreground = colorStyle;
            colorStyle.value = color;
            if (color == 16L) {
                ErrorReporter.illegalArgument("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.");
            }
            VarHandle.storeStoreFence();
        } else {
            foreground = unspecified;
        }
        final ColorProvider currentForeground = spanStyle.colorStyle;
        final boolean isBrushStyle = foreground instanceof BrushForeground;
        // Reconciles the new foreground with the current one. Two brush styles merge their alpha
        // as below. When the current is a brush style and the new one is not, the current is kept.
        // When neither is a brush style, the current is kept only if the new one is unspecified. A
        // new brush style over a non-brush current replaces it.
        if (isBrushStyle && currentForeground instanceof BrushForeground) {
            final BrushForeground brushStyle = (BrushForeground) foreground;
            final float ownAlpha = brushStyle.alpha;
            // a NaN alpha falls back to the current style's alpha
            foreground = new BrushForeground(brushStyle.brush, Float.isNaN(ownAlpha) ? ((BrushForeground) currentForeground).alpha : ownAlpha);
        } else if ((!isBrushStyle || currentForeground instanceof BrushForeground) && (!isBrushStyle && currentForeground instanceof BrushForeground || foreground.equals(unspecified))) {
            foreground = currentForeground;
        }
        if (fontFamily == null) {
            mergedFontFamily = spanStyle.fontFamily;
        }
        // From here each unspecified argument is replaced by the matching field of spanStyle. For
        // example, a fontSize with zero type bits keeps spanStyle.fontSize, and a null fontWeight
        // keeps spanStyle.fontWeight.
        final long mergedFontSize = fontSizeType == 0L ? spanStyle.fontSize : fontSize;
        final FontWeight mergedFontWeight = fontWeight == null ? spanStyle.fontWeight : fontWeight;
        final FontStyle mergedFontStyle = fontStyle == null ? spanStyle.fontStyle : givenFontStyle;
        if (fontSynthesis == null) {
            mergedFontSynthesis = spanStyle.fontSynthesis;
        }
        if (fontFeatureSettings == null) {
            mergedFeatureSettings = spanStyle.fontFeatureSettings;
        }
        if ((letterSpacing & 0xff00000000L) == 0L) {
            letterSpacing = spanStyle.letterSpacing;
        }
        if (baselineShift == null) {
            mergedBaselineShift = spanStyle.baselineShift;
        }
        final TextGeometricTransform mergedTransform = textGeometricTransform == null ? spanStyle.textGeometricTransform : textGeometricTransform;
        final LocaleListHolder mergedLocaleList;
        if (localeList2 == null) {
            mergedLocaleList = spanStyle.localeList;
        } else {
            mergedLocaleList = localeList2;
        }
        if (background == 16L) {
            background = spanStyle.background;
        }
        final TextDecoration mergedDecoration = textDecoration == null ? spanStyle.textDecoration : textDecoration;
        // mergedShadow holds the given shadow on every path, so a non-null shadow argument is used
        // as is.
        final Shadow resolvedShadow = shadow == null ? spanStyle.shadow : mergedShadow;
        final PlatformStyle currentPlatformStyle = spanStyle.platformStyle;
        final PlatformStyle resolvedPlatformStyle = currentPlatformStyle == null ? mergedPlatformStyle : currentPlatformStyle;
        final DrawStyle resolvedDrawStyle = drawStyle == null ? spanStyle.drawStyle : mergedDrawStyle;
        return new SpanStyle(foreground, mergedFontSize, mergedFontWeight, mergedFontStyle, mergedFontSynthesis, mergedFontFamily, mergedFeatureSettings, letterSpacing, mergedBaselineShift, mergedTransform, mergedLocaleList, background, mergedDecoration, resolvedShadow, resolvedPlatformStyle, resolvedDrawStyle);
    }

    /**
     * Real interpolation needs both values to carry a unit type. In that case their float parts
     * are blended with UtilityFunctions.lerp and packed with the start's type, and differing unit
     * types are reported through ErrorReporter.illegalArgument. If either value is unspecified,
     * lerpDiscrete picks start below 0.5 and stop otherwise.
     */
    public static final long lerpTextUnit(final float fraction, final long start, final long stop) {
        final LongBitsCompare[] unitTypes = LongBits.UNITS;
        final long startType = start & 0xff00000000L;
        if (startType != 0L) {
            final long stopType = 0xff00000000L & stop;
            if (stopType != 0L) {
                if (startType == 0L || stopType == 0L) {
                    ErrorReporter.illegalArgument("Cannot perform operation for Unspecified type.");
                }
                if (!LongBitsCompare.valuesEqual(LongBits.unitTypeOf(start), LongBits.unitTypeOf(stop))) {
                    ErrorReporter.illegalArgument("Cannot perform operation for " + LongBitsCompare.describe(LongBits.unitTypeOf(start)) + " and " + LongBitsCompare.describe(LongBits.unitTypeOf(stop)));
                }
                return CryptoLayoutUtils.packFloatPair(UtilityFunctions.lerp(LongBits.floatValueOf(start), LongBits.floatValueOf(stop), fraction), startType);
            }
        }
        // For example, an unspecified start at fraction 0.7 returns stop unchanged, and at 0.3
        // returns the unspecified start.
        return ((LongBits) lerpDiscrete(LongBits.box(start), LongBits.box(stop), fraction)).packedValue;
    }

    static {
        // defaultColorStyle becomes a ColorStyle holding ColorConstants.textColor, or
        // UnspecifiedColorProvider.INSTANCE when that color is 16L.
        final long color = ColorConstants.textColor;
        ColorProvider colorStyle;
        if (color != 16L) {
            final ColorStyle style = new ColorStyle();
            colorStyle = style;
            style.value = color;
            if (color == 16L) {
                ErrorReporter.illegalArgument("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.");
            }
            // The fence orders the value store before the style is published through the static
            // field.
            VarHandle.storeStoreFence();
        }
        else {
            colorStyle = UnspecifiedColorProvider.INSTANCE;
        }
        defaultColorStyle = colorStyle;
    }
}
