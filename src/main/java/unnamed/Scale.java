/*
 * Reads the drag axis component out of a packed offset, taking x from the high 32 bits and y from
 * the low 32 bits, and flips the sign of a value when the axis is reversed.
 */
package unnamed;

/** A drag axis: movement along it as one float, reversed when the axis runs backwards. */
public final class Scale {
    public boolean horizontal;
    public boolean reversed;

    public float toInternal(long offset) {
        return horizontal ? Float.intBitsToFloat((int) (offset >> 32)) : Float.intBitsToFloat((int) offset);
    }

    public float toExternal(float value) {
        return reversed ? -value : value;
    }
}
