/*
 * A mutable holder of one measured px size, read and written directly.
 */
package unnamed;

/** A measured size in px; NaN while it has not been measured. */
public final class MeasureState {
    public float value;
}
