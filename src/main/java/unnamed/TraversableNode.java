/*
 * Implementers expose one key, typed as Object, through getTraversalKey.
 */
package unnamed;

/** A modifier node that tree walks can find by its traversal key. */
public interface TraversableNode {
    Object getTraversalKey();
}
