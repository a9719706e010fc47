/*
 * Turns a node's coordinates into a packed position, measured from the node's own origin (offset
 * 0L).
 */
package unnamed;

/** Gives a node's position relative to an anchor's coordinates, or to the root without one. */
public final class CoordinatesResolver {
    public NodeCoordinates anchor;

    public long resolve(NodeCoordinates coordinates) {
        // Without an anchor, the origin is mapped all the way up to the root.
        if (anchor == null) {
            return coordinates.localToRoot(0L);
        }
        return anchor.calculatePosition(coordinates, 0L);
    }
}
