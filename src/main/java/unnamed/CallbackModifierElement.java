package unnamed;

/**
 * Hands the content's node to callback.
 */
public final class CallbackModifierElement extends ModifierNodeElement {
    public Transformer callback;

    @Override
    public ModifierNode create() {
        CallbackNode node = new CallbackNode();
        update(node);
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        ((CallbackNode) node).callback = callback;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CallbackModifierElement && ((CallbackModifierElement) other).callback == callback;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(callback);
    }

    public static final class CallbackNode extends ModifierNode {
        public Transformer callback;

        @Override
        public void onAttach() {
            callback.apply(this);
        }
    }
}
