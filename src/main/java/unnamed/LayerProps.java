/*
 * A mutable property bag for one graphics layer. Its defaults are opaque, unscaled and unclipped,
 * and LayerElement makes a new one before every block run.
 */
package unnamed;

/**
 * Layer properties set by a SupplierAction; the alpha is written on every call.
 */
public final class LayerProps {
    public float alpha = 1.0f;

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public boolean clip;
    /** The shape clipped to; null clips to the bounds. */
    public FieldShape shape;
}
