/*
 * Holds the pair of Transformers that map a value into its animation vector and back; both are
 * fixed at construction.
 */
package unnamed;

/**
 * Converts a value to the animation vector it runs on and back.
 */
public final class TwoWayConverter {
    public final Transformer convertToVector;
    public final Transformer convertFromVector;

    public TwoWayConverter(Transformer convertToVector, Transformer convertFromVector) {
        this.convertToVector = convertToVector;
        this.convertFromVector = convertFromVector;
    }
}
