/*
 * Holds the placement and layer state of one node: position and size as packed longs, plus the
 * shape, clip flag and bounds last applied. Both bounds start as BorderColors.ZERO.
 */
package unnamed;

import android.view.View;

/**
 * A placed node with a graphics layer: its position and size in its owner, and the shape, clip
 * and outline bounds its layer last applied.
 */
public final class LayoutParent {
    /** Scratch layer properties, filled by a transformer before they are applied. */
    public static final Measurement sharedMeasurement = new Measurement();

    public long position;
    public long size;
    public LayoutMeasurer shape;
    public boolean clip;
    public BorderColors outlineBounds = BorderColors.ZERO;
    public BorderColors pixelBounds = BorderColors.ZERO;
    public boolean attached;
    public View host;
}
