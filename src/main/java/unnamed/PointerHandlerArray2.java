/*
 * kind is fixed at construction; entries, the horizontal edges combined, is assigned afterwards
 * and is null until then.
 */
package unnamed;

/** The position of a horizontal edge from other horizontal edges: kind 1 the largest of them, 0 the smallest. */
public final class PointerHandlerArray2 {
    public final byte kind;
    public PointerHandlerEntry[] entries;

    public PointerHandlerArray2(byte kind) {
        this.kind = kind;
    }
}
