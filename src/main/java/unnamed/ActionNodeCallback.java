/*
 * Bridges a one-argument callback to an ActionNode's two-argument action and returns that action's
 * result; target must be set, and be an ActionNode, before apply runs.
 */
package unnamed;

/**
 * Kind 2: runs the action of target, an ActionNode, with that node as its receiver and the value
 * given as its argument.
 */
public final class ActionNodeCallback implements Transformer {
    public final byte kind;
    public Object target;

    public ActionNodeCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        ActionNode node = (ActionNode) target;
        return node.action.apply(node, value);
    }
}
