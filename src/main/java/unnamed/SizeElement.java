/*
 * A modifier element for a fixed size. create builds a SizeNode and update copies width and height
 * onto it, so a reused node follows changed values.
 */
package unnamed;

/** Gives the content a fixed width and height in dp, as far as the incoming constraints allow. */
public final class SizeElement extends ModifierNodeElement {
    public final float width;
    public final float height;

    public SizeElement(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public ModifierNode create() {
        SizeNode node = new SizeNode();
        update(node);
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        SizeNode size = (SizeNode) node;
        size.width = width;
        size.height = height;
    }

    @Override
    public boolean equals(Object other) {
        // Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0. This matches
        // Float.hashCode, so equal elements hash alike.
        return other instanceof SizeElement && Float.compare(((SizeElement) other).width, width) == 0
                && Float.compare(((SizeElement) other).height, height) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(width) * 31 + Float.hashCode(height);
    }
}
