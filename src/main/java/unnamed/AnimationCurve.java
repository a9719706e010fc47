/*
 * valueAt and velocityAt take the same time, start, end and initial velocity; delayMillis and
 * durationMillis bound when the animation runs.
 */
package unnamed;

/**
 * An animation over vectors that runs for a fixed time after a delay.
 */
public interface AnimationCurve {
    int delayMillis();

    int durationMillis();

    AnimationVector valueAt(long time, AnimationVector start, AnimationVector end, AnimationVector velocity);

    AnimationVector velocityAt(long time, AnimationVector start, AnimationVector end, AnimationVector velocity);
}
