/*
 * Declares an interface with no members; it carries only its type.
 */
package unnamed;

public interface ReadOnlyMarker {
}
