/*
 * A modifier element that copies an interaction source and an indication holder onto an
 * IndicationNode.
 */
package unnamed;

/**
 * Shows indication for the interactions of interactionState (presses, hovers, focus).
 */
public final class StateElement extends ModifierNodeElement {
    public InteractionSource interactionState;
    public StateHolder holder;

    @Override
    public ModifierNode create() {
        // create reuses update, so a new node and an updated node get the same fields.
        IndicationNode node = new IndicationNode();
        update(node);
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        IndicationNode indication = (IndicationNode) node;
        indication.interactionSource = interactionState;
        indication.indication = holder;
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hashing both use the reference identity of the two fields, so equal
        // elements always have the same hash.
        return other instanceof StateElement that && that.interactionState == interactionState && that.holder == holder;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(interactionState) * 31 + System.identityHashCode(holder);
    }
}
