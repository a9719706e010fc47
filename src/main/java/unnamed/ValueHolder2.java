/*
 * Plain mutable fields; running callback and resetting accumulated are left to the code that uses
 * this holder.
 */
package unnamed;

/**
 * Holds the callback to run once its states are reset.
 */
public final class ValueHolder2 {
    public Action callback;
    /** An amount gathered between frames, handed on (and reset) once per frame. */
    public float accumulated;
}
