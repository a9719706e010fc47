/*
 * Converts a boxed ColorUtils into a four-slot AnimationVector ordered alpha, red, green, blue,
 * reading each channel from the packed value through StateValue; ColorFromVector does the reverse.
 */
package unnamed;

/**
 * A boxed colour as an animation vector: alpha, red, green, blue.
 */
public final class ColorConverterFunctions {
    public static final Transformer TO_VECTOR = value -> {
        // The cast throws ClassCastException for any value that is not a ColorUtils.
        long color = ((ColorUtils) value).packed;
        AnimationVector vector = new AnimationVector(4);
        vector.values[0] = StateValue.alpha(color);
        vector.values[1] = StateValue.red(color);
        vector.values[2] = StateValue.green(color);
        vector.values[3] = StateValue.blue(color);
        return vector;
    };

    private ColorConverterFunctions() {
    }
}
