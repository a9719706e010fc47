package unnamed;

/**
 * Common super-type of the function interfaces.
 */
public interface BaseMarker {
}
