package unnamed;

/**
 * A node's children as a vector.
 */
public final class ChildList {
    public final NodeList vector;

    public ChildList(NodeList vector) {
        this.vector = vector;
    }

    public boolean isEmpty() {
        return this.vector.size == 0;
    }
}
