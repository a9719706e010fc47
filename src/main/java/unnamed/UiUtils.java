package unnamed;

public final class UiUtils {
    private UiUtils() {
    }

    /** Card colours on the given container; content takes the theme's on-surface colour. */
    public static CardColors cardColors(long containerColor, Scope composer) {
        ColorScheme scheme = (ColorScheme) composer.consume(LocalColors.COLORS);
        return new CardColors(containerColor, scheme.onSurface);
    }

    /** The layout node whose chain holds node; the node must be attached. */
    public static LayoutNode requireLayoutNode(ModifierNode node) {
        LayoutNode layoutNode = node.node.layoutNode;
        if (layoutNode == null) {
            throw new IllegalStateException("Cannot obtain layout node. Is the Modifier.Node attached?");
        }
        return layoutNode;
    }
}
