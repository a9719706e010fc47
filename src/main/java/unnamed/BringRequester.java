/*
 * Holds the owner that a bring-into-view request goes to; resolveRect turns a part of a child into
 * the owner's coordinates.
 */
package unnamed;

/**
 * Asks its scrolling owner to bring a part of a child node into view.
 */
public final class BringRequester {
    public LayoutOwner owner;

    public BringRequester(LayoutOwner owner) {
        this.owner = owner;
    }

    /**
     * The requested part of the child in the owner's coordinates: the child's bounds (or the part
     * bounds gives) moved by the child's position, or null while the child is not placed.
     */
    public static BorderColors resolveRect(BringRequester requester, LayoutParent child, Bounds bounds) {
        if (!child.attached) {
            return null;
        }
        // With no bounds, or when bounds gives null, the whole child is used: a 100x40 child at
        // (10, 20) gives 10,20 to 110,60.
        BorderColors local = bounds != null ? bounds.rect() : null;
        if (local == null) {
            local = new BorderColors(0.0f, 0.0f, Float.intBitsToFloat((int) (child.size >> 32)),
                    Float.intBitsToFloat((int) (child.size & 4294967295L)));
        }
        return local.translatePacked(child.position);
    }
}
