/*
 * The contract through which placement hands a node its current layout coordinates.
 */
package unnamed;

/**
 * A modifier node told its layout coordinates each time it is placed.
 */
public interface CoordinatesObserver {
    void setCoordinates(NodeCoordinates coordinates);
}
