/*
 * An immutable record whose constructor stores its four arguments as given; nothing is checked, so
 * a null handle or anchor is kept as passed.
 */
package unnamed;

/**
 * A selection handle as semantics tell it: which handle, its packed position, the side it
 * points to and whether it is visible.
 */
public final class HandleInfo {
    public final HandleKind handle;
    public final long position;
    public final HandleAnchor anchor;
    public final boolean visible;

    public HandleInfo(HandleKind handle, long position, HandleAnchor anchor, boolean visible) {
        this.handle = handle;
        this.position = position;
        this.anchor = anchor;
        this.visible = visible;
    }
}
