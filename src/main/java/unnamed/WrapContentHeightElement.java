/*
 * Shared stateless element: create makes a fresh WrapContentHeightNode, and update has nothing to
 * change.
 */
package unnamed;

public final class WrapContentHeightElement extends ModifierNodeElement {
    public static final WrapContentHeightElement INSTANCE = new WrapContentHeightElement();

    @Override
    public ModifierNode create() {
        return new WrapContentHeightNode();
    }

    @Override
    public void update(ModifierNode node) {
    }
}
