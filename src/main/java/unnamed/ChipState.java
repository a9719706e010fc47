/*
 * Mutable holder of one extent, which stays null until it is assigned.
 */
package unnamed;

/** A chip's state: the extent it covers. */
public final class ChipState {
    public Extent extent;
}
