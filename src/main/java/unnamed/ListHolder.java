/*
 * Marker interface with no members; implementers only declare the type.
 */
package unnamed;

public interface ListHolder {
}
