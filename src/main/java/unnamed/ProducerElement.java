/*
 * Modifier element that creates a ProducerNode holding its source transformer; on update, it
 * points an existing node at the current source. Equality compares the source by identity, and
 * hashCode calls the source's own hash, so source must be set before the element is hashed.
 */
package unnamed;

final class ProducerElement extends ModifierNodeElement {
    public Transformer source;

    @Override
    public final ModifierNode create() {
        Transformer transformer = this.source;
        ProducerNode producerNode = new ProducerNode();
        producerNode.producer = transformer;
        return producerNode;
    }

    @Override
    public final void update(ModifierNode node) {
        ((ProducerNode) node).producer = this.source;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProducerElement)) {
            return false;
        }
        return this.source == ((ProducerElement) obj).source;
    }

    @Override
    public final int hashCode() {
        return this.source.hashCode();
    }

    public ProducerElement() {
    }
}
