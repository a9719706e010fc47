package unnamed;

/**
 * Applies the composer's node changes to a tree of nodes. down and up move the current node;
 * indexes are among the children of the current node.
 */
public interface NodeApplier {
    Object getCurrent();

    void down(Object node);

    void up();

    void insertTopDown(int index, Object instance);

    void insertBottomUp(int index, Object instance);

    void remove(int index, int count);

    void move(int from, int to, int count);

    void clear();
}
