/*
 * A plain holder; both fields are public, mutable and null until set.
 */
package unnamed;

/** One frame of a running animation: its value state and its raw animation vector. */
public final class AnimationFrame {
    public MutableState valueState;
    public Object rawValue;
}
