/*
 * Maps numbers through an RgbSpaceSpec, with the constructor byte choosing the direction. Mode 22
 * returns its input untouched. Mode 0 clamps to [minValue, maxValue] and then applies decodeCurve.
 * Every other mode applies encodeCurve first and clamps the result.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

public final class ScaleFunction extends Lambda implements Transformer {
    public final byte mode;
    public RgbSpaceSpec scale;

    public ScaleFunction(byte mode) {
        // Declares the Kotlin lambda arity as one argument.
        super(1);
        this.mode = mode;
    }

    @Override
    public final Object apply(Object input) {
        switch (mode) {
            case 22:
                // The restore half of the identity saver.
                return input;
            case 0:
                {
                    // Example: with minValue 0 and maxValue 1, an input of 1.5 is clamped to 1.0
                    // before decodeCurve sees it.
                    double value = ((Number) input).doubleValue();
                    RgbSpaceSpec scale = this.scale;
                    double clampMin = scale.minValue;
                    double clampMax = scale.maxValue;
                    double clamped = CryptoLayoutUtils.clampDouble(value, clampMin, clampMax);
                    return scale.decodeCurve.applyCurve(clamped);
                }
            default:
                {
                    // Here the clamp comes after the curve, so encodeCurve gets the raw value and
                    // only its output is bounded.
                    double value = ((Number) input).doubleValue();
                    RgbSpaceSpec scale = this.scale;
                    double convertedRange = scale.encodeCurve.applyCurve(value);
                    double clampMin = scale.minValue;
                    double clampMax = scale.maxValue;
                    return CryptoLayoutUtils.clampDouble(convertedRange, clampMin, clampMax);
                }
        }
    }
}
