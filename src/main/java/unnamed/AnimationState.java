/*
 * Holds the running state of an animation: a value kept in a mutable state holder, a velocity
 * vector, frame and finish timestamps, and a running flag. The converter maps values to vectors
 * and back. It seeds a velocity when none is given, and it turns the velocity back into a value
 * for toString.
 */
package unnamed;

public final class AnimationState implements FloatState {
    public final TwoWayConverter typeConverter;
    public final DeferredValue valueHolder;
    public AnimationVector velocity;
    public long lastFrameTimeNanos;
    public long finishedTimeNanos;
    public boolean isRunning;

    @Override
    public final Object getValue() {
        return this.valueHolder.getValue();
    }

    public AnimationState(TwoWayConverter typeConverter, Object initialValue, AnimationVector initialVelocityVector, long lastFrameTimeNanos, long finishedTimeNanos, boolean isRunning) {
        this.typeConverter = typeConverter;
        this.valueHolder = StateFactories.mutableStateOf(initialValue);
        AnimationVector vector;
        // A supplied velocity goes through NodeUtils.copy. Otherwise the converter builds a vector
        // from the initial value and resets it, so the velocity has the same shape as the value.
        if (initialVelocityVector != null) {
            vector = NodeUtils.copy(initialVelocityVector);
        } else {
            vector = (AnimationVector) typeConverter.convertToVector.apply(initialValue);
            vector.reset();
        }
        this.velocity = vector;
        this.lastFrameTimeNanos = lastFrameTimeNanos;
        this.finishedTimeNanos = finishedTimeNanos;
        this.isRunning = isRunning;
    }

    @Override
    public final String toString() {
        return "AnimationState(value=" + this.getValue() + ", velocity=" + this.typeConverter.convertFromVector.apply(this.velocity) + ", isRunning=" + this.isRunning + ", lastFrameTimeNanos=" + this.lastFrameTimeNanos + ", finishedTimeNanos=" + this.finishedTimeNanos + ")";
    }

    public AnimationState(TwoWayConverter typeConverter, Object initialValue, AnimationVector initialVelocityVector, int mask) {
        // Bit 4 of mask discards the given velocity, so it is derived from the initial value
        // instead. For example, mask 4 sends null to the main constructor. Both timestamps start
        // at Long.MIN_VALUE, and the state starts not running.
        this(typeConverter, initialValue, (mask & 4) != 0 ? null : initialVelocityVector, Long.MIN_VALUE, Long.MIN_VALUE, false);
    }
}
