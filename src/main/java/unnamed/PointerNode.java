/*
 * Modifier node holding a target that returns itself as parent data.
 */
package unnamed;

public final class PointerNode extends ModifierNode implements ParentDataNode {
    public Transformer target;

    @Override
    public final Object modifyParentData(Object o) {
        return this;
    }
}
