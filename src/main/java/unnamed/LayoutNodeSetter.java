/*
 * Applies one property value to a LayoutNode for a composer: apply casts the node, chooses the
 * target field by kind, assigns the cast value and returns Unit. kind is final and is the only
 * state.
 */
package unnamed;

/**
 * Sets one property of the LayoutNode a composer emits: kind 0 its measure policy, 1 its
 * composition locals, 2 its composite key hash, 3 its modifier.
 */
public final class LayoutNodeSetter implements BinaryAction {
    public final byte kind;

    public LayoutNodeSetter(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object node, Object value) {
        LayoutNode layoutNode = (LayoutNode) node;
        switch (kind) {
            case 0:
                layoutNode.measurePolicy = (MeasurePolicy) value;
                break;
            case 1:
                layoutNode.localMap = (LocalMap) value;
                break;
            case 2:
                layoutNode.compositeKeyHash = (Integer) value;
                break;
            // Any kind other than 0, 1 or 2 lands here, so the value goes through setModifier
            // rather than a plain field write.
            default:
                layoutNode.setModifier((ChainableModifier) value);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
