/*
 * Inverse of ColorConverterFunctions.TO_VECTOR: reads alpha, red, green and blue from the vector's
 * values and packs them as a colour of colorSpace.
 */
package unnamed;

/**
 * Turns an animation vector (alpha, red, green, blue) back into a boxed colour of colorSpace.
 */
public final class ColorFromVector implements Transformer {
    public final ColorSpaceSpec colorSpace;

    public ColorFromVector(ColorSpaceSpec colorSpace) {
        this.colorSpace = colorSpace;
    }

    @Override
    public Object apply(Object vector) {
        float[] values = ((AnimationVector) vector).values;
        // Alpha is clamped to 0..1 here; pack clamps it again and also clamps each colour
        // component to the space's own range.
        float alpha = Math.max(0.0F, Math.min(1.0F, values[0]));
        return ColorUtils.box(this.colorSpace.pack(values[1], values[2], values[3], alpha));
    }
}
