/*
 * Collects what applying a layer's properties needs; the defaults are a rectangle, no clipping and
 * left to right.
 */
package unnamed;

/**
 * Layer properties being applied: the shape, whether to clip to it, the outline it gives at the
 * layer's size, and the direction and density the outline is made for.
 */
public final class Measurement {
    public LayoutMeasurer shape = LayoutMeasurer.RECTANGLE;
    public boolean clip;
    public ShapeOutline outline;
    public long size;
    public LayoutDirection layoutDirection = LayoutDirection.Ltr;
    public DensityScope density;
}
