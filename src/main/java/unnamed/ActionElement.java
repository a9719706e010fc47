package unnamed;

/**
 * Makes the content run action when it is activated.
 */
public final class ActionElement extends ModifierNodeElement {
    public Action action;

    @Override
    public ModifierNode create() {
        ActionNode node = new ActionNode();
        update(node);
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        ((ActionNode) node).action = action;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ActionElement && ((ActionElement) other).action == action;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(action);
    }

    public static final class ActionNode extends ModifierNode {
        public Action action;
    }
}
