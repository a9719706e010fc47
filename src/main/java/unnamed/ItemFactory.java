/*
 * Modifier element that builds an ActionNode delegating to a PointerNode; the pointer node targets
 * a callback of kind 2, which points back at the action node. update swaps only the action and
 * leaves that chain in place. Equality is identity of state, which agrees with a hashCode taken
 * from state.
 */
package unnamed;

import java.lang.invoke.VarHandle;

final class ItemFactory extends ModifierNodeElement {
    public BinaryAction state;

    @Override
    public final ModifierNode create() {
        final BinaryAction state = this.state;
        final ActionNode actionNode = new ActionNode();
        actionNode.action = state;
        final ActionNodeCallback callback = new ActionNodeCallback((byte)2);
        callback.target = actionNode;
        // The fence publishes the callback's target before the pointer node takes hold of the
        // callback.
        VarHandle.storeStoreFence();
        final PointerNode pointerNode = new PointerNode();
        pointerNode.target = callback;
        actionNode.delegate(pointerNode);
        return actionNode;
    }

    @Override
    public final void update(final ModifierNode modifierNode) {
        final BinaryAction state = this.state;
        ((ActionNode)modifierNode).action = state;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ItemFactory)) {
            return false;
        }
        final BinaryAction state = this.state;
        final BinaryAction state2 = ((ItemFactory)o).state;
        boolean b = false;
        // Reference comparison, so two elements holding distinct but equal actions are unequal.
        if (state == state2) {
            b = true;
        }
        return b;
    }

    @Override
    public final int hashCode() {
        return this.state.hashCode();
    }

    public ItemFactory() {
    }
}
