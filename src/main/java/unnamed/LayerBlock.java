/*
 * A Transformer over LayerProps that reads the progress from callback on every call and writes the
 * resulting scale to both axes, leaving alpha and clip untouched.
 */
package unnamed;

/**
 * Sets a layer's properties from callback's value; kind 9 scales a text field's label from full
 * size at progress 0 to three quarters at progress 1.
 */
public final class LayerBlock implements Transformer {
    public final byte kind;
    public Callback callback;

    public LayerBlock(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object props) {
        LayerProps layer = (LayerProps) props;
        float progress = ((Number) callback.invoke()).floatValue();
        // Linear in progress: 0 gives 1.0, 0.5 gives 0.875 and 1 gives 0.75; values outside 0 to 1
        // are not clamped.
        float scale = 1.0f - 0.25f * progress;
        layer.scaleX = scale;
        layer.scaleY = scale;
        return kotlin.Unit.INSTANCE;
    }
}
