/*
 * Modifier element carrying a checked flag and a tint. create builds a ToggleNode from them with
 * active false, update copies both onto an existing node, and equals compares checked by value and
 * tint by reference.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class ToggleState
extends ModifierNodeElement {
    public boolean checked;
    public Transformer tint;

    @Override
    public final ModifierNode create() {
        boolean checked = this.checked;
        Transformer tint = this.tint;
        ToggleNode node = new ToggleNode();
        node.checked = checked;
        node.active = false;
        node.tint = tint;
        // Orders the node's field writes before the node is returned and attached.
        VarHandle.storeStoreFence();
        return node;
    }

    @Override
    public final void update(ModifierNode elementNode) {
        // Only checked and tint are refreshed; the node's active flag keeps whatever value it has.
        ToggleNode toggleNode = (ToggleNode) elementNode;
        toggleNode.checked = this.checked;
        toggleNode.tint = this.tint;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ToggleState)) {
            return false;
        }
        ToggleState toggleState = (ToggleState)other;
        if (this.checked != toggleState.checked) {
            return false;
        }
        return this.tint == toggleState.tint;
    }

    @Override
    public final int hashCode() {
        int bl2 = Boolean.hashCode(this.checked);
        // Throws NullPointerException while tint is null, although equals accepts two null tints.
        bl2 = bl2 * 31 + this.tint.hashCode();
        return bl2;
    }
}
