package unnamed;

public interface LayoutLookup {
    /**
     * Returns the popup offset as a long, given the anchor bounds, the window size, the layout
     * direction and the popup size.
     */
    long computeOffset(IntBounds anchorBounds, long windowSize, LayoutDirection layoutDirection, long popupSize);
}
