package unnamed;

/**
 * Marker type that adds no members beyond BaseMarker.
 */
public interface ResourceHandle extends BaseMarker {
}
