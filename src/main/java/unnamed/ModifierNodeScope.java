/*
 * Lets a modifier node find a modifier local value by walking its own chain and then the node
 * lists of its ancestor layouts.
 */
package unnamed;

/**
 * The scope of a modifier node: it reads the modifier locals provided above it.
 */
public interface ModifierNodeScope {
    /**
     * The value of key from the nearest provider above this node: the nodes before it in its own
     * chain, then those of each ancestor layout, nearest first; null when no provider gives one.
     */
    default Object findModifierLocal(ModifierLocalKey key) {
        // The cast means an implementer that is not a ModifierNode throws ClassCastException.
        ModifierNode self = (ModifierNode) this;
        for (ModifierNode current = self.parent; current != null; current = current.parent) {
            // Checked with containsKey, so a provider that maps the key to null still ends the
            // search and gives null.
            if (current instanceof ModifierLocalProvider provider && provider.getProvidedValues().containsKey(key)) {
                return provider.getProvidedValues().get(key);
            }
        }
        LayoutNode layoutNode = self.layoutNode;
        // Without a layout node, only the node's own chain is searched.
        for (LayoutNode ancestor = layoutNode == null ? null : layoutNode.parent; ancestor != null; ancestor = ancestor.parent) {
            // Read from the end, so of two providers in one layout the later one wins.
            for (int i = ancestor.nodes.size() - 1; i >= 0; i--) {
                if (ancestor.nodes.get(i) instanceof ModifierLocalProvider provider && provider.getProvidedValues().containsKey(key)) {
                    return provider.getProvidedValues().get(key);
                }
            }
        }
        return null;
    }
}
