/*
 * Pairs a shape with its cached outline; both fields start null.
 */
package unnamed;

/** A shape and the outline last made from it for the size being drawn. */
public final class Slot {
    public FieldShape shape;
    public ShapeOutline outline;
}
