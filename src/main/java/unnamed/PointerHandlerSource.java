/*
 * Holds the four edges in mutable fields. Each accessor returns its field as it stands, so an edge
 * not yet assigned reads as null. The type of source depends on kind, so callers must cast it
 * according to kind.
 */
package unnamed;

/**
 * A rectangle of rulers: kind 1 named by source (a String), kind 0 the innermost of the
 * rectangles in source (an array).
 */
public final class PointerHandlerSource {
    public final byte kind;
    public Object source;
    public PointerHandlerEntry left;
    public PointerHandlerEntry top;
    public PointerHandlerEntry right;
    public PointerHandlerEntry bottom;

    public PointerHandlerSource(byte kind) {
        this.kind = kind;
    }

    public PointerHandlerEntry leftEntry() {
        return left;
    }

    public PointerHandlerEntry topEntry() {
        return top;
    }

    public PointerHandlerEntry rightEntry() {
        return right;
    }

    public PointerHandlerEntry bottomEntry() {
        return bottom;
    }
}
