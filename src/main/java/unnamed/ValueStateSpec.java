/*
 * Modifier element that builds or refreshes a ValueStateNode, copying value and resetting
 * packedState to the same fixed constant in both create and update. Two specs are equal only when
 * they hold the identical value object.
 */
package unnamed;

import java.lang.invoke.VarHandle;

final class ValueStateSpec extends ModifierNodeElement {

    public Transformer value;

    public ValueStateSpec() {}

    @Override
    public final ModifierNode create() {
        ValueStateNode node = new ValueStateNode();
        node.value = value;
        node.packedState = 0x8000000080000000L;
        VarHandle.storeStoreFence();
        return node;
    }

    @Override
    public final void update(ModifierNode stateNode) {
        ValueStateNode node = (ValueStateNode) stateNode;
        node.value = value;
        // Anything stored in packedState is discarded on every update.
        node.packedState = 0x8000000080000000L;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ValueStateSpec) {
            return value == ((ValueStateSpec) obj).value;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }
}
