package unnamed;

public final class ScaleFunction extends FunctionBase implements Transformer {
    public final byte mode;
    public ScaledRange scale;

    public ScaleFunction(byte mode) {
        super();
        this.mode = mode;
    }

    /**
     * Mode 0 clamps the input to [min, max] and then applies the inverse transform; any other mode
     * transforms first and clamps the result.
     */
    @Override
    public final Object apply(Object input) {
        switch (mode) {
            case 0:
                {
                    double value = ((Number) input).doubleValue();
                    ScaledRange scale = this.scale;
                    double clampMin = scale.min;
                    double clampMax = scale.max;
                    double clamped = CryptoLayoutUtils.clampDouble(value, clampMin, clampMax);
                    return scale.inverseTransform.transform(clamped);
                }
            default:
                {
                    double value = ((Number) input).doubleValue();
                    ScaledRange scale = this.scale;
                    double convertedRange = scale.forwardTransform.transform(value);
                    double clampMin = scale.min;
                    double clampMax = scale.max;
                    return CryptoLayoutUtils.clampDouble(convertedRange, clampMin, clampMax);
                }
        }
    }
}
