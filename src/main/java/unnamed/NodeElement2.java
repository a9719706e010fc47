/*
 * Modifier element that builds a ListenerNode whose listener comes from factory applied to key,
 * and on update swaps in a fresh listener from the same pair. Equality and hash use key and
 * factory together.
 */
package unnamed;

final class NodeElement2 extends ModifierNodeElement {
    public ListenerFactory factory;
    public InteractionSource key;

    @Override // unnamed.NodeElement
    public final ModifierNode create() {
        Listener created = this.factory.create(this.key);
        ListenerNode node = new ListenerNode();
        node.listener = created;
        node.attach(created);
        return node;
    }

    @Override // unnamed.NodeElement
    public final void update(ModifierNode node2) {
        ListenerNode node = (ListenerNode) node2;
        Listener created = this.factory.create(this.key);
        Listener listener = node.listener;
        // The old listener is detached before the field is replaced, so the node does not keep two
        // listeners attached.
        node.detach(listener);
        node.listener = created;
        node.attach(created);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NodeElement2)) {
            return false;
        }
        NodeElement2 nodeElement2 = (NodeElement2) obj;
        return ObjectUtils.areEqual(this.key, nodeElement2.key) && ObjectUtils.areEqual(this.factory, nodeElement2.factory);
    }

    public final int hashCode() {
        return this.factory.hashCode() + (this.key.hashCode() * 31);
    }

    public NodeElement2() {}
}
