/*
 * A single-method contract that PopupLayout.updatePosition calls to fill in its position.
 */
package unnamed;

/** Works out a popup's position (packed x and y) from its anchor bounds and its size. */
public interface PositionProvider {
    long calculatePosition(long anchorBounds, long popupSize);
}
