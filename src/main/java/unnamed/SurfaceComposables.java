/*
 * Composable helpers for drawing content on a surface. surfaceContent opens a restart group and
 * uses dirty to work out which arguments changed. It then either draws through contentBox or
 * skips, and closes the group with restart so that a SwitchDispatcher can run it again later.
 */
package unnamed;

import java.lang.invoke.VarHandle;

import kotlin.Unit;

/** Content shown in a box with a modifier and a content colour; the restart of each is a SwitchDispatcher. */
public final class SurfaceComposables {
    private SurfaceComposables() {
    }

    /**
     * Content on the theme's surface: the modifier's box filled with the container colour, the content in
     * the on-surface colour.
     */
    public static void surfaceContent(ChainableModifier modifier, BinaryAction content, Scope composer, int changed) {
        Scope scope = composer.startRestartGroup(1263744170);
        int dirty = dirty(modifier, content, scope, changed);
        // Mask 19 covers bit 1 and the "same" bits 2 and 16. Dirty 18, meaning both arguments are
        // unchanged, skips; dirty 20, meaning the modifier changed and the content did not, masks
        // to 16 and draws.
        if (scope.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            ColorScheme colors = (ColorScheme) scope.consume(LocalColors.COLORS);
            contentBox(Components.surface(modifier, Shapes.RECTANGLE, colors.containerColor, 0.0F), colors.onSurface,
                    content, scope);
        } else {
            scope.skipToGroupEnd();
        }
        // restart gets the caller's changed value, not dirty. It runs on both branches, so the
        // group is always closed.
        restart(scope, (byte) 2, modifier, content, changed);
    }

    /** The changed bits of modifier (2 and 4) and content (16 and 32) where the caller left them open. */
    public static int dirty(ChainableModifier modifier, BinaryAction content, Scope composer, int changed) {
        int dirty = changed;
        // For example, changed 0 with a changed modifier and unchanged content gives 4 | 16 = 20.
        if ((changed & 6) == 0) {
            dirty |= composer.changed(modifier) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(content) ? 32 : 16;
        }
        return dirty;
    }

    /** Content in a box with modifier, with color as its content colour. */
    public static void contentBox(ChainableModifier modifier, long color, BinaryAction content, Scope composer) {
        Launcher.provide(ContentColorLocals.LOCAL.provides(ColorUtils.box(color)), (c, ch) -> {
            UiDefaults.emit((Scope) c, modifier, BoxPolicies.measurePolicy(CardReaderUtils.TOP_START, false),
                    (inner, innerChanged) -> content.apply(inner, 0));
            return Unit.INSTANCE;
        }, composer, 0);
    }

    /** Ends the restart group of a content function; when it can restart, the dispatcher of tag repeats the call. */
    public static void restart(Scope composer, byte tag, ChainableModifier modifier, BinaryAction content, int changed) {
        // A null scope means the group cannot restart, so no dispatcher is made.
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            SwitchDispatcher dispatcher = new SwitchDispatcher(tag);
            dispatcher.source = modifier;
            dispatcher.target = content;
            dispatcher.flags = changed;
            // The fence orders the three field writes before scope.block is published, so any
            // reader that sees the dispatcher also sees its fields.
            VarHandle.storeStoreFence();
            scope.block = dispatcher;
        }
    }
}
