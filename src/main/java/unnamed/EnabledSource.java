/*
 * The duration comes back in nanoseconds for the given start, target and velocity vectors.
 */
package unnamed;

/**
 * An animation spec over vectors: whether it runs forever, and how long it takes from an initial
 * value and velocity to a target.
 */
public interface EnabledSource {
    boolean isEnabled();

    long getDurationNanos(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity);
}
