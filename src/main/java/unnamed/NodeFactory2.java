package unnamed;

public final class NodeFactory2 implements TargetFormat {
    @Override
    public final ClearingModifierNode createNode(Owner owner, Settings configuration) {
        return new DefaultNodeImpl();
    }
}
