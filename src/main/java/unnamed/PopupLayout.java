/*
 * Holds a popup's packed anchor bounds, size and position. updatePosition recomputes position
 * through the provider.
 */
package unnamed;

/**
 * A popup's window layout: the position provider works out where the popup goes relative to its
 * anchor bounds.
 */
public final class PopupLayout {
    public PositionProvider positionProvider;
    public long anchorBounds;
    public long popupSize;
    public long position;

    public void setPositionProvider(PositionProvider positionProvider) {
        this.positionProvider = positionProvider;
    }

    public void updatePosition() {
        // Until a provider is set this does nothing, and position keeps its last value.
        if (positionProvider != null) {
            position = positionProvider.calculatePosition(anchorBounds, popupSize);
        }
    }
}
