/*
 * Wraps a region held untyped and sets it from integer bounds.
 */
package unnamed;

import android.graphics.Region;

/**
 * A region that the semantics walk narrows: set to a node's bounds, then clipped.
 */
public final class RegionHolder {
    public Object region;

    public RegionHolder(Object region) {
        this.region = region;
    }

    public boolean set(IntBounds bounds) {
        // region must be an android Region; set returns whether the resulting region is non-empty.
        return ((Region) region).set(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }
}
