/*
 * Draws an image as an icon with an optional tint, using the Scope's restart groups and
 * per-parameter change bitmasks. TintedIcon resolves the default modifier and tint, turns the
 * image into a remembered painter and hands off to TintedIconContent. TintedIconContent remembers
 * a blend-mode color filter and description semantics, adds a default size when the painter has no
 * usable size, and places the painted node. Each function registers a TintedIconRestart so the
 * scope can run it again with the same arguments.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

import java.lang.invoke.VarHandle;

public abstract class TintedImageKt {
    /**
     * Size modifier at IconDimensions.DEFAULT_SIZE, applied when a painter reports no usable
     * intrinsic size.
     */
    public static final ChainableModifier defaultTint = SizeModifiers.size(EmptyModifier.INSTANCE, IconDimensions.DEFAULT_SIZE);

    public static final void TintedIcon(VectorImage image, String contentDescription, ChainableModifier modifier, long tint, Scope scope, int changed, int defaults) {
        scope.startRestartGroup(-126890956);
        int dirty;
        // Each parameter has a 3-bit slot in changed: image 0x6, description 0x30, modifier 0x180,
        // tint 0xc00. An empty slot is filled by asking the scope: changed gives 4, 32, 256 or
        // 2048, and unchanged gives 2, 16, 128 or 1024. Example: changed 0 with only the image
        // changed yields 4|16|128|1024 = 1172.
        if ((changed & 6) == 0) {
            dirty = (scope.changed(image) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= scope.changed(contentDescription) ? 32 : 16;
        }
        // defaults bit 4 means the modifier was omitted, so its slot gets both bits (0x180).
        // defaults bit 8 means tint was omitted, and its slot is marked unchanged without asking
        // the scope.
        int modifierDefault = defaults & 4;
        if (modifierDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= scope.changed(modifier) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= (defaults & 8) == 0 && scope.changedLong(tint) ? 2048 : 1024;
        }
        // 0x493 is 1171. The body may be skipped only when every slot reads unchanged, that is,
        // when dirty & 0x493 equals 1170 (2|16|128|1024). With 1172 from above, 1172 & 1171 is
        // 1168, so the body runs.
        if (scope.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            scope.startDefaults();
            ChainableModifier resolvedModifier;
            // Changed bit 1 with valid defaults means the defaults were already resolved. The
            // defaults group is skipped and the passed values are kept, while a defaulted tint
            // still has its slot cleared.
            if ((changed & 1) != 0 && !scope.getDefaultsInvalid()) {
                scope.skipToGroupEnd();
                if ((defaults & 8) != 0) {
                    dirty &= ~0x1c00;
                }
                resolvedModifier = modifier;
            } else {
                if (modifierDefault != 0) {
                    modifier = EmptyModifier.INSTANCE;
                }
                if ((defaults & 8) != 0) {
                    // An omitted tint takes the packed color from ContentColorLocals.LOCAL, and
                    // its slot bits (0x1c00) are cleared so the content call compares it afresh.
                    tint = ((ColorUtils) scope.consume(ContentColorLocals.LOCAL)).packed;
                    dirty &= ~0x1c00;
                    resolvedModifier = modifier;
                } else {
                    resolvedModifier = modifier;
                }
            }
            scope.endDefaults();
            // The content call gets the description, modifier and tint slots as they stand and 8
            // in the painter slot. It gets defaults 0 because modifier and tint are already
            // resolved here.
            TintedIconContent(VectorPainters.rememberPainter(image, scope), contentDescription, resolvedModifier, tint, scope, dirty & 0x70 | 8 | dirty & 0x380 | dirty & 0x1c00, 0);
            // Keeps the resolved modifier for the restart record below.
            modifier = resolvedModifier;
        } else {
            scope.skipToGroupEnd();
        }
        // When the scope returns a restart hook, the record keeps the original changed and
        // defaults flags so a re-run resolves defaults the same way. The fence publishes the
        // record's fields before it is installed.
        RecomposeScope restartScope = scope.endRestartGroup();
        if (restartScope != null) {
            TintedIconRestart restart = new TintedIconRestart((byte) 0);
            restart.image = image;
            restart.description = contentDescription;
            restart.modifier = modifier;
            restart.tint = tint;
            restart.changed = changed;
            restart.defaults = (byte) defaults;
            VarHandle.storeStoreFence();
            restartScope.block = restart;
        }
    }

    public static final void TintedIconContent(Painter painter, String contentDescription, ChainableModifier modifier, long tint, Scope scope, int changed, int defaults) {
        scope.startRestartGroup(-2142239481);
        int dirty;
        if ((changed & 6) == 0) {
            // The painter is compared by instance, unlike TintedIcon's image.
            dirty = (scope.changedInstance(painter) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= scope.changed(contentDescription) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        ChainableModifier resolvedModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            resolvedModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            resolvedModifier = modifier;
            dirty |= scope.changed(modifier) ? 256 : 128;
        } else {
            resolvedModifier = modifier;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= (defaults & 8) == 0 && scope.changedLong(tint) ? 2048 : 1024;
        }
        if (scope.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            scope.startDefaults();
            // EmptyModifier starts as the size modifier; it also replaces an omitted modifier and
            // is the base for semantics.
            ChainableModifier sizeModifier = EmptyModifier.INSTANCE;
            if ((changed & 1) != 0 && !scope.getDefaultsInvalid()) {
                scope.skipToGroupEnd();
                if ((defaults & 8) != 0) {
                    dirty &= ~0x1c00;
                }
            } else {
                if (modifierDefault != 0) {
                    resolvedModifier = sizeModifier;
                }
                if ((defaults & 8) != 0) {
                    tint = ((ColorUtils) scope.consume(ContentColorLocals.LOCAL)).packed;
                    dirty &= ~0x1c00;
                }
            }
            scope.endDefaults();
            // The remembered filter is rebuilt when the tint slot holds 2048, or when the slot XOR
            // 0xc00 exceeds 2048 and the scope reports the tint changed. Slot 0 gives 3072 and
            // asks the scope; slot 1024 gives 2048 and does not ask, so an unchanged tint keeps
            // its filter.
            int tintChanged = (dirty & 0x1c00 ^ 0xc00) > 2048 && scope.changedLong(tint) || (dirty & 0xc00) == 2048 ? 1 : 0;
            Object filterValue = scope.rememberedValue();
            Object empty = RememberMarker.EMPTY;
            if (tintChanged != 0 || filterValue == empty) {
                TintFilter tintFilter;
                // A tint equal to StateValue.DEFAULT remembers no filter. Any other tint remembers
                // a BlendModeColorFilter over its ARGB value, together with the tint and mode 5.
                if (NodeUtils.packedEquals(tint, StateValue.DEFAULT)) {
                    tintFilter = null;
                } else {
                    int argb = StateValue.toArgb(tint);
                    BlendMode mode = NodeUtils.blendModeOf(5);
                    BlendModeColorFilter filter = new BlendModeColorFilter(argb, mode);
                    tintFilter = new TintFilter();
                    tintFilter.filter = filter;
                    tintFilter.color = tint;
                    tintFilter.mode = 5;
                    VarHandle.storeStoreFence();
                }
                filterValue = tintFilter;
                scope.updateRememberedValue(filterValue);
            }
            TintFilter colorFilter = (TintFilter) filterValue;
            ChainableModifier semanticsModifier;
            if (contentDescription != null) {
                // The two branches use different group keys, and only the description branch
                // remembers a semantics object, rebuilt when the description slot holds 32.
                scope.startReplaceGroup(-536990979);
                int descriptionChanged = (dirty & 0x70) == 32 ? 1 : 0;
                Object semanticsValue = scope.rememberedValue();
                if (descriptionChanged != 0 || semanticsValue == empty) {
                    DescriptionSemantics semantics = new DescriptionSemantics((byte) 1);
                    semanticsValue = semantics;
                    semantics.description = contentDescription;
                    VarHandle.storeStoreFence();
                    scope.updateRememberedValue(semanticsValue);
                }
                semanticsModifier = SemanticsModifiers.semantics(sizeModifier, false, (ValueCallback) semanticsValue);
                scope.end(false);
            } else {
                scope.startReplaceGroup(-536832197);
                scope.end(false);
                semanticsModifier = sizeModifier;
            }
            long intrinsicSize = painter.getIntrinsicSize();
            // The intrinsic size packs the width in the high 32 bits and the height in the low 32
            // bits, as float bits. When it equals this packed constant, or both halves are
            // infinite, the default size modifier is used; otherwise no size is added.
            if (!NodeUtils.packedEquals(intrinsicSize, 9205357640488583168L)) {
                long size = painter.getIntrinsicSize();
                if (Float.isInfinite(Float.intBitsToFloat((int) (size >> 32)))
                        && Float.isInfinite(Float.intBitsToFloat((int) (size & 0xffffffffL)))) {
                    sizeModifier = TintedImageKt.defaultTint;
                }
            } else {
                sizeModifier = TintedImageKt.defaultTint;
            }
            // Order of the chain: the caller's modifier, then size, then painting with the color
            // filter, then semantics.
            Layouts.place(CoreFunctions.paint(resolvedModifier.then(sizeModifier), painter, null, ContentScales.DEFAULT, colorFilter, 22).then(semanticsModifier), scope, 0);
        } else {
            scope.skipToGroupEnd();
        }
        RecomposeScope restartScope = scope.endRestartGroup();
        // The restart record keeps the painter and the resolved modifier, together with the
        // original flags.
        if (restartScope != null) {
            TintedIconRestart restart = new TintedIconRestart((byte) 1);
            restart.image = painter;
            restart.description = contentDescription;
            restart.modifier = resolvedModifier;
            restart.tint = tint;
            restart.changed = changed;
            restart.defaults = (byte) defaults;
            VarHandle.storeStoreFence();
            restartScope.block = restart;
        }
    }
}
