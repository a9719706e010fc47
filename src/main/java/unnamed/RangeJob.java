/*
 * Fixes at construction everything an animation run needs. The spec is created for the converter,
 * and both end values are turned into vectors through the converter's convertToVector.
 */
package unnamed;

/**
 * An animation of a value from initialValue to targetValue under an animation spec: the spec in
 * vector form and the three vectors it runs on. A missing initial velocity is zero.
 */
public final class RangeJob {
    public final EnabledSource spec;
    public final TwoWayConverter converter;
    public final Object initialValue;
    public final Object targetValue;
    public final AnimationVector initialValueVector;
    public final AnimationVector targetValueVector;
    public final AnimationVector initialVelocityVector;

    public RangeJob(Ticker spec, TwoWayConverter converter, Object initialValue, Object targetValue, AnimationVector initialVelocity) {
        this.spec = spec.create(converter);
        this.converter = converter;
        this.initialValue = initialValue;
        this.targetValue = targetValue;
        this.initialValueVector = (AnimationVector) converter.convertToVector.apply(initialValue);
        this.targetValueVector = (AnimationVector) converter.convertToVector.apply(targetValue);
        // initialValueVector must already be set here, because the default velocity takes its
        // length; a two-component value gets a velocity of size 2.
        this.initialVelocityVector = initialVelocity != null ? initialVelocity : new AnimationVector(this.initialValueVector.values.length);
    }
}
