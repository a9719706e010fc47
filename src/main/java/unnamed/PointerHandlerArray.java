/*
 * kind is fixed at construction; entries, the edges being combined, is assigned afterwards and is
 * null until then.
 */
package unnamed;

/** The position of a vertical edge from other vertical edges: kind 1 the largest of them, 0 the smallest. */
public final class PointerHandlerArray {
    public final byte kind;
    public PointerHandlerEntry[] entries;

    public PointerHandlerArray(byte kind) {
        this.kind = kind;
    }
}
