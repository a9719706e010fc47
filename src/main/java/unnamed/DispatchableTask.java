/*
 * Marker interface that adds no members to ListHolder.
 */
package unnamed;

public interface DispatchableTask extends ListHolder {
}
