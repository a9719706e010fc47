/*
 * Gathers composable helpers: card colours and elevation, and a layout-node lookup for modifier
 * nodes. It also defines three cached label lambdas that share label, which skips recomposition
 * when the changed flags say nothing changed.
 */
package unnamed;

import kotlin.Unit;

public final class UiUtils {
    private UiUtils() {
    }

    /** Card colours on the given container; content takes the theme's on-surface colour. */
    public static CardColors cardColors(long containerColor, Scope composer) {
        // The colour scheme is read from the composition local on each call.
        ColorScheme scheme = (ColorScheme) composer.consume(LocalColors.COLORS);
        return new CardColors(containerColor, scheme.onSurface);
    }

    /** The layout node whose chain holds node; the node must be attached. */
    public static LayoutNode requireLayoutNode(ModifierNode node) {
        // The layout node is reached through the node's node field; a detached node has none, so
        // the call throws.
        LayoutNode layoutNode = node.node.layoutNode;
        if (layoutNode == null) {
            throw new IllegalStateException("Cannot obtain layout node. Is the Modifier.Node attached?");
        }
        return layoutNode;
    }

    /**
     * Card elevation; bit 0 of defaults set gives the default 1 dp, clear a flat card (0 dp).
     */
    public static CardElevation cardElevation(int defaults) {
        // Example: defaults 3 gives 1 dp and defaults 2 gives 0 dp, because only bit 0 counts.
        return new CardElevation((defaults & 1) != 0 ? 1.0F : 0.0F);
    }

    /** Button content: the Authenticate label. */
    public static final RestartableLambda AUTHENTICATE_LABEL = new RestartableLambda(-1043270934,
            (ComposableFunction) (rowScope, composer, changed) -> {
                // Mask 17 with unchanged 16 tests bits 0 and 4 of changed; the PIN label below
                // uses mask 3 with unchanged 2 to test bits 0 and 1.
                label(R.string.authenticate, (Scope) composer, (Integer) changed, 17, 16);
                return Unit.INSTANCE;
            });

    /** Button content: the Cancel label. */
    public static final RestartableLambda CANCEL_LABEL = new RestartableLambda(-1530424839,
            (ComposableFunction) (rowScope, composer, changed) -> {
                label(R.string.button_cancel, (Scope) composer, (Integer) changed, 17, 16);
                return Unit.INSTANCE;
            });

    /** Text field label: the PIN 1 label. */
    public static final RestartableLambda PIN_LABEL = new RestartableLambda(1794318122,
            (BinaryAction) (composer, changed) -> {
                label(R.string.current_pin1, (Scope) composer, (Integer) changed, 3, 2);
                return Unit.INSTANCE;
            });

    /** Shows string id in the content colour and text style, unless nothing changed (flags & mask == unchanged). */
    private static void label(int id, Scope composer, int flags, int mask, int unchanged) {
        // Example with mask 3 and unchanged 2: flags 2 passes false as the second argument, while
        // flags 0 or 3 pass true. shouldExecute decides from these whether to draw the text or
        // skip to the group's end.
        if (composer.shouldExecute(flags & 1, (flags & mask) != unchanged)) {
            // Colour and style come from the content-colour locals, so the label follows the
            // surrounding button or field.
            long color = ((ColorUtils) composer.consume(ContentColorLocals.LOCAL)).packed;
            TextStyle style = (TextStyle) composer.consume(ContentColorLocals.TEXT_STYLE);
            Texts.text(StringResources.get(id, composer), null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    style, composer, 0, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
