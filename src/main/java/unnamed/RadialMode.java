/*
 * Both methods take the same inputs, so value and velocity can be asked for at one instant.
 */
package unnamed;

/**
 * The value and velocity of an animation between two vectors at a play time.
 */
public interface RadialMode {
    AnimationVector valueAt(long time, AnimationVector start, AnimationVector end, AnimationVector velocity);

    AnimationVector velocityAt(long time, AnimationVector start, AnimationVector end, AnimationVector velocity);
}
