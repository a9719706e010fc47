/*
 * Marker interface extending BaseMarker with no members of its own.
 */
package unnamed;

public interface ConfigMarker extends BaseMarker {
}
