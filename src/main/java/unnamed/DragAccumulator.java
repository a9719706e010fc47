/*
 * Mutable box for one packed offset, starting at zero.
 */
package unnamed;

/**
 * The packed offset by which a drag passed touch slop.
 */
public final class DragAccumulator {
    public long value;
}
