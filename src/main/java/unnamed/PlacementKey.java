/*
 * Tracks one kind of window inset and exposes its latest edge values through Insets2. update()
 * reads the inset values and visibility from the platform WindowInsets into two deferred values.
 * The edge getters, equals and toString read those values back, and identity rests on nodeId
 * alone.
 */
package unnamed;

import android.view.WindowInsets;

public final class PlacementKey implements Insets2 {
    /**
     * Passed to WindowInsets.getInsets and isVisible as the type mask, and also used as the
     * identity for equals and hashCode.
     */
    public short nodeId;
    public String name;
    public DeferredValue metrics;
    public DeferredValue visible;

    public final EdgeInsets getMetrics() {
        return (EdgeInsets) this.metrics.getValue();
    }

    public final void setVisible(boolean value) {
        this.visible.setValue(Boolean.valueOf(value));
    }

    @Override
    public final int getLeft(DensityScope density, LayoutDirection layoutDirection) {
        // The density and layout direction are not used; the stored edges are already resolved
        // values.
        return getMetrics().left;
    }

    @Override
    public final int getTop(DensityScope density) {
        return getMetrics().top;
    }

    @Override
    public final int getRight(DensityScope density, LayoutDirection layoutDirection) {
        return getMetrics().right;
    }

    @Override
    public final int getBottom(DensityScope density) {
        return getMetrics().bottom;
    }

    @Override
    public final int hashCode() {
        // Matches equals, which compares only nodeId, so two keys with the same id but different
        // names or metrics hash and compare alike.
        return this.nodeId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof PlacementKey) && this.nodeId == ((PlacementKey) other).nodeId;
    }

    @Override
    public final String toString() {
        // Calls getMetrics once per edge, so each number reflects the deferred value at the moment
        // it is read.
        return this.name + "(" + getMetrics().left + ", " + getMetrics().top + ", " + getMetrics().right + ", " + getMetrics().bottom + ")";
    }

    public final void update(WindowInsets session, int mutableRects) {
        // A mask of 0 refreshes every key. Otherwise a key refreshes only if its bit is in the
        // mask; for example, nodeId 2 updates for a mask of 6 but not for a mask of 1.
        if (mutableRects == 0 || (mutableRects & this.nodeId) != 0) {
            EdgeInsets newMetrics = EdgeInsets.fromPlatform(session.getInsets(this.nodeId));
            DeferredValue deferredValue = this.metrics;
            deferredValue.setValue(newMetrics);
            setVisible(session.isVisible(this.nodeId));
        }
    }
}
