/*
 * A plain mutable holder whose fields start at Java's defaults: elevation 0, shape null, no clip,
 * and both colours 0L.
 */
package unnamed;

/** Shadow and clip of a graphics layer: elevation in dp, the shape, and both shadow colours. */
public final class GraphicsLayerOffset {
    public float elevation;
    public Object shape;
    public boolean clip;
    public long ambientShadowColor;
    public long spotShadowColor;
}
