/*
 * Three choices: keep going, skip this node's children, or stop altogether.
 */
package unnamed;

/**
 * What a tree walk does after visiting a node.
 */
public enum TraversalControl {
    ContinueTraversal,
    SkipSubtreeAndContinueTraversal,
    CancelTraversal
}
