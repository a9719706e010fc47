/*
 * Base of modifier elements: a subclass creates and updates its node, and the element acts as a
 * single link when a chain is folded or tested.
 */
package unnamed;

/**
 * A modifier element that creates the modifier node it stands for and updates a reused one.
 */
public abstract class ModifierNodeElement implements ChainableModifier, NodeType {
    public abstract ModifierNode create();

    public abstract void update(ModifierNode node);

    @Override
    public Object runOn(BinaryAction operation, Object initial) {
        // A single element folds once: operation applied to initial and this.
        return operation.apply(initial, this);
    }

    @Override
    public boolean accepts(Transformer predicate) {
        return (Boolean) predicate.apply(this);
    }
}
