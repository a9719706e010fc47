/*
 * Holds a shared identity key; lookups match this exact object, never an equal one.
 */
package unnamed;

public final class ShareKeys {
    /** Traversal key of the nodes that contribute to a text context menu. */
    public static final Object traversalKey = new Object() {
        @Override
        public String toString() {
            // Only gives the key a readable name in logs and debugging; it has no effect on
            // matching.
            return "TextContextMenuDataNode.TraverseKey";
        }
    };
}
