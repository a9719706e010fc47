/*
 * Holds a node's children in one NodeList, plus a separate NodeList of entries and a visible flag.
 */
package unnamed;

/**
 * A node's children as a vector.
 */
public final class ChildList {
    public final NodeList vector;
    public boolean visible;
    public final NodeList entries = new NodeList(0, new Object[16]);

    public ChildList(NodeList vector) {
        this.vector = vector;
    }

    /**
     * Looks only at vector; entries are not counted.
     */
    public boolean isEmpty() {
        return this.vector.size == 0;
    }
}
