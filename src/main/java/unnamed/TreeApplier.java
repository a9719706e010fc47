/*
 * An interface only: implementers receive node changes as index-and-count calls, bracketed by
 * openScope and closeScope, and return their result through getResult.
 */
package unnamed;

/**
 * Applies the composition's node changes to a tree: down into a node, up out of it, inserts,
 * moves, removals and updates.
 */
public interface TreeApplier {
    Object getResult();

    void openScope(Object node);

    void closeScope();

    void writeWithOffset(int index, Object node);

    void writeAtOffset(int index, Object node);

    void moveTo(int index, int count);

    void copyRange(int from, int to, int count);

    void setAt(BinaryAction block, Object value);

    void close();
}
