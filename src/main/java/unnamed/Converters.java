/*
 * Builds two-way converters from a pair of functions. FLOAT turns a number into a one-slot
 * animation vector and reads slot 0 back.
 */
package unnamed;

/**
 * Converters between animated values and animation vectors.
 */
public final class Converters {
    /**
     * Any Number is accepted and narrowed with floatValue, so an Integer 3 becomes 3.0f in slot 0.
     */
    public static final TwoWayConverter FLOAT = create(value -> {
        AnimationVector vector = new AnimationVector(1);
        vector.values[0] = ((Number) value).floatValue();
        return vector;
    }, vector -> ((AnimationVector) vector).values[0]);

    private Converters() {
    }

    public static TwoWayConverter create(Transformer toVector, Transformer fromVector) {
        return new TwoWayConverter(toVector, fromVector);
    }
}
