/*
 * Describes a modifier that hands its source to a SourceNode: create builds a node with it, and
 * update reassigns it and then asks for a refresh of that node.
 */
package unnamed;

public final class NodeElement extends ModifierNodeElement {
    public ReaderContext source;

    @Override
    public final ModifierNode create() {
        SourceNode newNode = new SourceNode();
        newNode.source = source;
        return newNode;
    }

    @Override
    public final void update(ModifierNode nodeObj) {
        SourceNode node = (SourceNode) nodeObj;
        node.source = source;
        UtilityFunctions.refreshDeviceNode(node);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Equality compares source by reference, while hashCode delegates to source, which must
        // not be null.
        return (other instanceof NodeElement && source == ((NodeElement) other).source);
    }

    @Override
    public final int hashCode() {
        return source.hashCode();
    }
}
