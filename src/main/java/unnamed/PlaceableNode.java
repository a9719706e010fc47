/*
 * Extends Placeable with what layout code needs to resolve alignment lines: a link to the child
 * node, its measure result, and two placement flags.
 */
package unnamed;

/** A placeable node of a layout chain that can report alignment lines of its child. */
public abstract class PlaceableNode extends Placeable {
    public boolean isShallowPlacing;
    public boolean isPlacingForAlignment;

    public abstract PlaceableNode child();

    public abstract MeasureResult measureResult();

    /** The child's position of line, or Integer.MIN_VALUE when it has none. */
    public abstract int lineValue(LineKey line);

    /** Places again at the current position. */
    public abstract void replace();

    /** The position, x in the high 32 bits and y in the low 32. */
    public abstract long position();
}
