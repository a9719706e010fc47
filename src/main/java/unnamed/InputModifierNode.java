/*
 * Base node for regions that show a pointer icon. It stores the icon and bounds, and subclasses
 * decide how setPointerIcon shows an icon. The traversal key is the type name, so every node that
 * reports the same type name shares one key.
 */
package unnamed;

/**
 * A modifier node that shows a pointer icon while the pointer is inside its bounds; walks find it
 * by its type name.
 */
public abstract class InputModifierNode extends ModifierNode implements TraversableNode {
    public PointerIconProvider icon;
    public Object touchBounds;
    /**
     * Nothing here reads or sets this flag; it is written from outside.
     */
    public boolean inBounds;

    public InputModifierNode(PointerIconProvider icon, Object touchBounds) {
        this.icon = icon;
        this.touchBounds = touchBounds;
    }

    /** Shows icon, or the default icon for null. */
    public abstract void setPointerIcon(PointerIconProvider icon);

    public abstract Object getTypeName();

    @Override
    public Object getTraversalKey() {
        return getTypeName();
    }

    /** Shows this node's icon; called while the pointer is inside the node. */
    public void displayIcon() {
        // Passes the stored icon, which may be null, in which case the default icon is shown.
        setPointerIcon(icon);
    }
}
