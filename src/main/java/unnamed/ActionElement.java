/*
 * Turns an Action into click semantics: create builds a SemanticsNode and fills it through update,
 * and update gives the node a fresh config holding only the OnClick entry, which reports true.
 */
package unnamed;

/**
 * Makes the content clickable: its OnClick semantics action runs action.
 */
public final class ActionElement extends ModifierNodeElement {
    public Action action;

    @Override
    public ModifierNode create() {
        SemanticsModifiers.SemanticsNode node = new SemanticsModifiers.SemanticsNode();
        update(node);
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        // The action is copied here, so the click entry keeps running it even if the field changes
        // later, until update runs again.
        Action onClick = action;
        SemanticsConfig config = new SemanticsConfig();
        config.props.put(ActionKeys.ON_CLICK, (Action) () -> {
            onClick.invoke();
            return true;
        });
        ((SemanticsModifiers.SemanticsNode) node).config = config;
    }

    @Override
    public boolean equals(Object other) {
        // Equality and the hash both use the identity of action, so two elements holding the same
        // action instance compare equal.
        return other instanceof ActionElement && ((ActionElement) other).action == action;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(action);
    }
}
