/*
 * An empty marker type with no methods for implementers to provide.
 */
package unnamed;

public interface SlotElement {
}
