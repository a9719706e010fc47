/*
 * Composable helpers built around a shared icon text style. ICON_STYLE is a composition-local key
 * whose default comes from a ValueSupplier. IconButtonContent merges a given style into the
 * current one and provides the result to its content. TextFieldContent resolves any defaulted text
 * parameters, picks a color, copies everything into one TextStyle and renders it through
 * Audit.render. Both helpers follow the same restart-group pattern: compute dirty bits from the
 * caller's change flags, run or skip the body, then register a restart block that captures their
 * arguments.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class ComposableHelpers {
    public static final LocalKey ICON_STYLE;

    static {
        QualifiedProfile policy = QualifiedProfile.StructuralPolicy;
        ValueSupplier supplier = new ValueSupplier((byte) 1);
        LocalKey key = new LocalKey(supplier, (byte) 1);
        key.policy = policy;
        // The fence makes the policy write ordered before the key is published through ICON_STYLE.
        VarHandle.storeStoreFence();
        ICON_STYLE = key;
    }

    public static final void IconButtonContent(TextStyle style, Content content, Scope composer, int changed) {
        composer.startRestartGroup(15327438);
        // Each parameter takes a bit pair that is 4 when the composer reports a change and 2 when
        // not: style uses bits 1-2 and content uses bits 4-5, ORed over the caller's flags.
        int dirty = changed | (composer.changed(style) ? 4 : 2) | (composer.changedInstance(content) ? 32 : 16);
        // The body is skipped only when bit 0 is clear and both slots read exactly unchanged,
        // meaning dirty masked with 19 equals 18.
        if (composer.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            LocalKey styleKey = ICON_STYLE;
            // The style given to content is the current ICON_STYLE value merged with style.
            TextStyle merged = ((TextStyle) composer.consume(styleKey)).merge(style);
            Launcher.provide(styleKey.provides(merged), content, composer, dirty & 112 | 8);
        } else {
            composer.skipToGroupEnd();
        }

        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block captures the original style and content, so a recomposition
            // repeats this call with the same arguments.
            RecomposeAction action = new RecomposeAction((byte) 25);
            action.icon = style;
            action.content = content;
            VarHandle.storeStoreFence();
            scope.block = action;
        }

    }

    public static final void TextFieldContent(String text, ChainableModifier modifier, long color, long fontSize, FontWeight fontWeight, FontFamily fontFamily, long letterSpacing, TextIndent textIndent, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextStyle style, Scope composer, int changed, int changed1, int defaults) {
        composer.startRestartGroup(1809465675);
        int dirty;
        // The composer is asked only when the caller's bits for this slot are zero; otherwise the
        // caller's bits are kept. Example: if changed is 0 and text is unchanged, dirty becomes 2.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }

        int defaultModifier = defaults & 2;
        ChainableModifier resolvedModifier;
        // A set defaults bit ORs both bits of the slot (48 here), and its low bit then satisfies
        // the unchanged test in the execute check.
        if (defaultModifier != 0) {
            dirty |= 48;
            resolvedModifier = modifier;
        } else if ((changed & 48) == 0) {
            resolvedModifier = modifier;
            dirty |= composer.changed(modifier) ? 32 : 16;
        } else {
            resolvedModifier = modifier;
        }

        int defaultColor = defaults & 4;
        if (defaultColor != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composer.changedLong(color) ? 256 : 128;
        }

        // Slots with no matching parameter here are ORed in as constant unchanged pairs (3072,
        // 196608 and 805306368, and in the second word 48, 3072 and 1769472), which keeps every
        // slot aligned with the execute test.
        int dirtySize = dirty | 3072;
        int defaultFontSize = defaults & 16;
        int maxLinesSame = 8192;
        if (defaultFontSize != 0) {
            dirtySize = dirty | 27648;
        } else if ((changed & 24576) == 0) {
            dirtySize |= composer.changedLong(fontSize) ? 16384 : 8192;
        }

        int dirtyFonts = dirtySize | 196608;
        int defaultFontWeight = defaults & 64;
        FontWeight resolvedFontWeight;
        if (defaultFontWeight != 0) {
            dirtyFonts = dirtySize | 1769472;
            resolvedFontWeight = fontWeight;
        } else if ((1572864 & changed) == 0) {
            resolvedFontWeight = fontWeight;
            dirtyFonts |= composer.changed(fontWeight) ? 1048576 : 524288;
        } else {
            resolvedFontWeight = fontWeight;
        }

        int defaultFontFamily = defaults & 128;
        int styleBits = 4194304;
        FontFamily resolvedFontFamily;
        if (defaultFontFamily != 0) {
            dirtyFonts |= 12582912;
            resolvedFontFamily = fontFamily;
        } else {
            resolvedFontFamily = fontFamily;
            if ((changed & 12582912) == 0) {
                dirtyFonts |= composer.changed(fontFamily) ? 8388608 : 4194304;
            }
        }

        int defaultLetterSpacing = defaults & 256;
        if (defaultLetterSpacing != 0) {
            dirtyFonts |= 100663296;
        } else if ((changed & 100663296) == 0) {
            dirtyFonts |= composer.changedLong(letterSpacing) ? 67108864 : 33554432;
        }

        int dirtyAll = dirtyFonts | 805306368;
        int defaultTextIndent = defaults & 1024;
        int dirtyIndent;
        // textIndent, overflow and maxLines live in a second flag word built from changed1;
        // textIndent is compared on every call, without first checking changed1.
        if (defaultTextIndent != 0) {
            dirtyIndent = changed1 | 6;
        } else {
            dirtyIndent = changed1 | (composer.changed(textIndent) ? 4 : 2);
        }

        int dirtyLineHeight = dirtyIndent | 48;
        int defaultOverflow = defaults & 4096;
        int dirtyOverflow;
        if (defaultOverflow != 0) {
            dirtyOverflow = dirtyIndent | 432;
        } else {
            dirtyOverflow = (changed1 & 384) == 0 ? dirtyLineHeight | (composer.changedInt(overflow) ? 256 : 128) : dirtyLineHeight;
        }

        int dirtySoftWrap = dirtyOverflow | 3072;
        int defaultMaxLines = defaults & 16384;
        int dirtyMaxLines = (defaultMaxLines != 0 ? dirtyOverflow | 27648 : (changed1 & 24576) == 0 ? dirtySoftWrap | (composer.changedInt(maxLines) ? 16384 : maxLinesSame) : dirtySoftWrap) | 1769472;
        // style starts as 4194304, meaning unchanged, and becomes 8388608 only when it is not
        // defaulted and the composer reports a change.
        if ((defaults & 131072) == 0 && composer.changed(style)) {
            styleBits = 8388608;
        }

        int dirty1 = dirtyMaxLines | styleBits;
        boolean resolvedSoftWrap = true;
        TextIndent resolvedTextIndent;
        TextStyle resolvedStyle;
        // Masks 306783379 and 4793491 select bit 0 plus the low bit of each three-bit slot, and
        // each target equals its mask without bit 0. Example: one changed parameter carries its
        // 4-bit instead of its 2-bit, so the masked word no longer matches and the body runs.
        if (composer.shouldExecute(dirtyAll & 1, (dirtyAll & 306783379) != 306783378 || (dirty1 & 4793491) != 4793490)) {
            composer.startDefaults();
            // When the caller forces a restart through bit 0 and the defaults are still valid, the
            // arguments are used as passed and no defaults are recomputed.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaults & 131072) != 0) {
                    // Masking with -29360129 clears bits 22 to 24, which is the style slot in the
                    // second word.
                    dirty1 &= -29360129;
                }

                resolvedTextIndent = textIndent;
                resolvedSoftWrap = softWrap;
                resolvedStyle = style;
            } else {
                // Defaults are filled in only on this path: each parameter whose defaults bit is
                // set takes its default value, and style falls back to the current ICON_STYLE.
                resolvedModifier = defaultModifier != 0 ? EmptyModifier.INSTANCE : resolvedModifier;
                if (defaultColor != 0) {
                    color = StateValue.DEFAULT;
                }

                if (defaultFontSize != 0) {
                    fontSize = LongBits.UNSPECIFIED;
                }

                resolvedTextIndent = null;
                if (defaultFontWeight != 0) {
                    resolvedFontWeight = null;
                }

                if (defaultFontFamily != 0) {
                    resolvedFontFamily = null;
                }

                if (defaultLetterSpacing != 0) {
                    letterSpacing = LongBits.UNSPECIFIED;
                }

                if (defaultTextIndent == 0) {
                    resolvedTextIndent = textIndent;
                }

                lineHeight = LongBits.UNSPECIFIED;
                if (defaultOverflow != 0) {
                    overflow = 1;
                }

                if (defaultMaxLines != 0) {
                    maxLines = Integer.MAX_VALUE;
                }

                if ((defaults & 131072) != 0) {
                    resolvedStyle = (TextStyle) composer.consume(ICON_STYLE);
                    dirty1 &= -29360129;
                } else {
                    resolvedStyle = style;
                }

                minLines = 1;
            }

            composer.endDefaults();
            composer.startReplaceGroup(-565217106);
            long textColor;
            // The color comes from the explicit color, then the style's color, then the
            // ContentColorLocals value, and each later step is taken only when the previous value
            // equals 16L.
            if (color != 16L) {
                textColor = color;
            } else {
                composer.startReplaceGroup(-565216333);
                textColor = resolvedStyle.color();
                if (textColor == 16L) {
                    textColor = ((ColorUtils) composer.consume(ContentColorLocals.LOCAL)).packed;
                }

                composer.endReplaceGroup(false);
            }

            composer.endReplaceGroup(false);
            // textIndent is passed as its value field, or as 0 when none was resolved.
            TextStyle mergedStyle = TextStyle.copy(resolvedStyle, textColor, fontSize, resolvedFontWeight, resolvedFontFamily, letterSpacing, resolvedTextIndent != null ? resolvedTextIndent.value : 0, lineHeight, 16609104);
            // Repacks selected slots from both flag words into the flag layout that Audit.render
            // takes.
            int shiftedDirty1 = dirty1 << 6;
            Audit.render(text, resolvedModifier, mergedStyle, overflow, resolvedSoftWrap, maxLines, minLines, composer, dirtyAll & 126 | 3072 | shiftedDirty1 & 57344 | 196608 | shiftedDirty1 & 3670016 | 12582912 | dirtyAll << 18 & 1879048192, 256);
        } else {
            composer.skipToGroupEnd();
            resolvedTextIndent = textIndent;
            resolvedSoftWrap = softWrap;
            resolvedStyle = style;
        }

        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block stores the resolved values along with the original changed,
            // changed1 and defaults flags, so a recomposition calls this function again with them.
            TextFieldLayoutCall call = new TextFieldLayoutCall();
            call.text = text;
            call.style = resolvedModifier;
            call.fontSize = color;
            call.letterSpacing = fontSize;
            call.density = resolvedFontWeight;
            call.fontFamilyResolver = resolvedFontFamily;
            call.lineHeight = letterSpacing;
            call.textIndent = resolvedTextIndent;
            call.shadowColor = lineHeight;
            call.flags = (byte) overflow;
            call.softWrap = resolvedSoftWrap;
            call.maxLines = maxLines;
            call.singleLine = (minLines & 1) != 0;
            call.alignment = resolvedStyle;
            call.overflowFlags = changed;
            call.minLines = (short) changed1;
            call.extraFlags = defaults;
            VarHandle.storeStoreFence();
            scope.block = call;
        }

    }
}
