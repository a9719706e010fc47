/*
 * The element that creates and updates a HeightInNode with a minimum and a maximum height. equals
 * and hashCode compare both floats with Float.compare, so two NaN bounds count as equal and an
 * unchanged element is recognised.
 */
package unnamed;

public final class HeightInElement extends ModifierNodeElement {
    public final float minHeight;
    public final float maxHeight;

    public HeightInElement(float minHeight, float maxHeight) {
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
    }

    @Override
    public ModifierNode create() {
        HeightInNode node = new HeightInNode();
        // create goes through update, so a new node gets its bounds the same way a refreshed one
        // does.
        update(node);
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        HeightInNode heightIn = (HeightInNode) node;
        heightIn.minHeight = minHeight;
        heightIn.maxHeight = maxHeight;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HeightInElement && Float.compare(((HeightInElement) other).minHeight, minHeight) == 0
                && Float.compare(((HeightInElement) other).maxHeight, maxHeight) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(minHeight) * 31 + Float.hashCode(maxHeight);
    }
}
