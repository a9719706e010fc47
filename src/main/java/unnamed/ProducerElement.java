package unnamed;

final class ProducerElement extends NodeElement {
    public Transformer source;

    @Override
    public final Node2 create() {
        Transformer transformer = this.source;
        ProducerNode producerNode = new ProducerNode();
        producerNode.producer = transformer;
        return producerNode;
    }

    @Override
    public final void update(Node2 node) {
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
