/*
 * Creates Android EdgeEffect objects lazily, one per edge, with a shared color and an optional
 * packed size. The left and right getters build effects with Vertical orientation, top and bottom
 * with Horizontal, and each is cached in its field after the first call. The static helpers treat
 * a null effect as idle.
 */
package unnamed;

import android.content.Context;
import android.widget.EdgeEffect;

public final class OverscrollEffects {
    public Context context;
    public int color;
    public long size;
    public EdgeEffect leftEdge;
    public EdgeEffect topEdge;
    public EdgeEffect rightEdge;
    public EdgeEffect bottomEdge;
    public EdgeEffect startEdgeAux;
    public EdgeEffect topEdgeAux;
    public EdgeEffect endEdgeAux;
    public EdgeEffect bottomEdgeAux;

    /**
     * Active means the effect exists and has not finished its animation.
     */
    public static boolean isAnimating(EdgeEffect edgeEffect) {
        if (edgeEffect == null) {
            return false;
        }
        return !edgeEffect.isFinished();
    }

    /**
     * True only when the effect reports a nonzero stretch distance.
     */
    public static boolean hasDistance(EdgeEffect edgeEffect) {
        if (edgeEffect == null) {
            return false;
        }
        float distance = 0.0F;
        try {
            distance = edgeEffect.getDistance();
        } catch (Throwable e) {
            // a failed lookup counts as no distance
        }
        return distance != 0.0F;
    }

    public final EdgeEffect createEdgeEffect(Orientation orientation) {
        EdgeEffect edgeEffect;
        try {
            edgeEffect = new EdgeEffect(this.context, null);
        } catch (Throwable e) {
            // fall back to the context-only constructor
            edgeEffect = new EdgeEffect(this.context);
        }
        edgeEffect.setColor(this.color);
        // size 0 leaves the platform default. Otherwise the two 32-bit halves are swapped for
        // horizontal effects; e.g. size (300 << 32) | 800 gives setSize(300, 800) for Vertical and
        // setSize(800, 300) for Horizontal.
        if (this.size != 0L) {
            long j = this.size;
            if (orientation == Orientation.Vertical) {
                edgeEffect.setSize((int) (j >> 32), (int) (j & 4294967295L));
            } else {
                edgeEffect.setSize((int) (j & 4294967295L), (int) (j >> 32));
            }
        }
        return edgeEffect;
    }

    /**
     * Once built, an effect is reused; later changes to color or size do not reach it.
     */
    public final EdgeEffect getLeftEdge() {
        EdgeEffect edgeEffect = this.leftEdge;
        if (edgeEffect == null) {
            edgeEffect = createEdgeEffect(Orientation.Vertical);
            this.leftEdge = edgeEffect;
        }
        return edgeEffect;
    }

    public final EdgeEffect getRightEdge() {
        EdgeEffect edgeEffect = this.rightEdge;
        if (edgeEffect == null) {
            edgeEffect = createEdgeEffect(Orientation.Vertical);
            this.rightEdge = edgeEffect;
        }
        return edgeEffect;
    }

    public final EdgeEffect getTopEdge() {
        EdgeEffect edgeEffect = this.topEdge;
        if (edgeEffect == null) {
            edgeEffect = createEdgeEffect(Orientation.Horizontal);
            this.topEdge = edgeEffect;
        }
        return edgeEffect;
    }

    public final EdgeEffect getBottomEdge() {
        EdgeEffect edgeEffect = this.bottomEdge;
        if (edgeEffect == null) {
            edgeEffect = createEdgeEffect(Orientation.Horizontal);
            this.bottomEdge = edgeEffect;
        }
        return edgeEffect;
    }
}
