/*
 * An immutable pair; a null calculation means the edge's position is not derived from other edges.
 */
package unnamed;

/**
 * One edge of a rectangle of rulers: kind 1 a vertical edge (left, right), 0 a horizontal one
 * (top, bottom); calculation, when set, is how its position follows from other edges.
 */
public final class PointerHandlerEntry {
    public final Object calculation;
    public final byte kind;

    public PointerHandlerEntry(Object calculation, byte kind) {
        this.calculation = calculation;
        this.kind = kind;
    }
}
