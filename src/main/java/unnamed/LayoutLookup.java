package unnamed;

public interface LayoutLookup {
    /**
     * Returns the popup offset as a long, given the anchor, its size, the viewport and the popup
     * size.
     */
    long computeOffset(Extent anchorBounds, long anchorSize, Placement viewportBounds, long popupSize);
}
