/*
 * An outline backed by a fixed rectangle, which createLayoutModifier returns as it is.
 */
package unnamed;

/**
 * A rectangular outline.
 */
public final class RectOutline extends ShapeOutline {
    public final BorderColors rect;

    public RectOutline(BorderColors rect) {
        this.rect = rect;
    }

    @Override
    public BorderColors createLayoutModifier() {
        return rect;
    }
}
