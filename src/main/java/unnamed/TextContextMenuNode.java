/*
 * Every instance reports the same traversal key, ShareKeys.traversalKey, so a traversal by that
 * key reaches each such node.
 */
package unnamed;

/** Modifier node holding the builder a text context menu item list is filled by. */
public class TextContextMenuNode extends ModifierNode implements TraversableNode {
    public Transformer data;

    public TextContextMenuNode(Transformer data) {
        this.data = data;
    }

    @Override
    public Object getTraversalKey() {
        return ShareKeys.traversalKey;
    }
}
