/*
 * Holds the element's producer in a mutable public field, null until set.
 */
package unnamed;

/**
 * The node a ProducerElement creates; it keeps the element's producer.
 */
public final class ProducerNode extends ModifierNode {
    public Transformer producer;
}
