/*
 * Builds a PaddedLayoutModifier from four side paddings. create makes a fresh node and fills it
 * through update, and update copies the four values onto an existing node. equals and hashCode
 * compare the floats with Float semantics, so 0.0f and -0.0f count as different and NaN matches
 * NaN.
 */
package unnamed;

public final class PaddingElement extends ModifierNodeElement {
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;

    public PaddingElement(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    @Override
    public ModifierNode create() {
        // Routing through update means a fresh node and an updated one always end up with the same
        // fields.
        PaddedLayoutModifier node = new PaddedLayoutModifier();
        update(node);
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        // The cast assumes the node came from create; any other node type throws
        // ClassCastException.
        PaddedLayoutModifier padding = (PaddedLayoutModifier) node;
        padding.startPadding = start;
        padding.topPadding = top;
        padding.endPadding = end;
        padding.bottomPadding = bottom;
        // Every create and update sets this to true, so no element can turn it off.
        padding.includeIntrinsics = true;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PaddingElement)) {
            return false;
        }
        PaddingElement element = (PaddingElement) other;
        return Float.compare(element.start, start) == 0 && Float.compare(element.top, top) == 0
                && Float.compare(element.end, end) == 0 && Float.compare(element.bottom, bottom) == 0;
    }

    @Override
    public int hashCode() {
        return ((Float.hashCode(start) * 31 + Float.hashCode(top)) * 31 + Float.hashCode(end)) * 31 + Float.hashCode(bottom);
    }
}
