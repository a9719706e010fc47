/*
 * One callback with no arguments, called after node invalidation.
 */
package unnamed;

/**
 * The focus tree of an owner: it re-reads its own focus state after its nodes were invalidated.
 */
public interface NodeTree {
    void onNodesInvalidated();
}
