/*
 * A modifier element whose node is a semantics node. create builds the node and passes it to
 * update, which swaps in a fresh config, so a changed tag replaces the whole config.
 */
package unnamed;

/** Gives a node a test tag: a semantics property tests find the node by. */
public final class TagModifier extends ModifierNodeElement {
    public String tag;

    @Override
    public ModifierNode create() {
        SemanticsModifiers.SemanticsNode node = new SemanticsModifiers.SemanticsNode();
        update(node);
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        SemanticsConfig config = new SemanticsConfig();
        // The new config holds only the test tag, so any earlier properties on this node's config
        // are gone after update.
        config.props.put(SemanticsKeys.TEST_TAG, tag);
        ((SemanticsModifiers.SemanticsNode) node).config = config;
    }

    @Override
    public boolean equals(Object other) {
        // Elements compare by tag alone, with null tags equal to each other, and hashCode agrees.
        return other instanceof TagModifier && java.util.Objects.equals(((TagModifier) other).tag, tag);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(tag);
    }
}
