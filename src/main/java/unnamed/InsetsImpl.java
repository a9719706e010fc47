/*
 * Answers bounding-rect queries from rect tables set by a builder or, when none is set, from the
 * platform WindowInsets, converting the app's type mask through InsetsTypes. candidateRects serves
 * the visible query and fallbackRects the query that ignores visibility, each independently of the
 * other. The copy constructor clones the platform insets but shares every other field by
 * reference. At this level the consume methods return the host unchanged and stable insets are
 * always empty.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The insets behind an InsetsCompat: the platform insets, the root view's insets, and rects set by
// a builder, which take the place of the platform's bounding rects.
public class InsetsImpl {
    public final InsetsCompat host;
    public final WindowInsets platformInsets;
    public InsetsCompat rootInsets;
    public EdgeInsets rootData;
    public Rect[][] candidateRects;
    public Rect[][] fallbackRects;

    public InsetsImpl(InsetsCompat host, WindowInsets insets) {
        this.host = host;
        this.platformInsets = insets;
    }

    public InsetsImpl(InsetsCompat host, InsetsImpl other) {
        // The platform insets are cloned with the WindowInsets copy constructor, but the root
        // insets and rect tables are shared with other, so writes into those arrays show in both.
        this(host, other.platformInsets != null ? new WindowInsets(other.platformInsets) : null);
        this.rootInsets = other.rootInsets;
        this.rootData = other.rootData;
        this.candidateRects = other.candidateRects;
        this.fallbackRects = other.fallbackRects;
    }

    private static List<Rect> collect(Rect[][] rects, int typeMask) {
        ArrayList<Rect> result = new ArrayList<>();
        // Walks the single-bit types 1 through 512 and appends each selected type's rects in
        // ascending bit order; rects is indexed by bit position, so it needs at least ten slots.
        // Example: mask 9 (bits 1 and 8) gives slot 0's rects followed by slot 3's, and a null
        // slot adds nothing.
        for (int type = 1; type <= 512; type <<= 1) {
            Rect[] forType = rects[InsetsTypes.indexOf(type)];
            if ((typeMask & type) != 0 && forType != null) {
                result.addAll(Arrays.asList(forType));
            }
        }
        return result;
    }

    public List<Rect> getBoundingRects(int typeMask) {
        // A builder's table replaces the platform answer entirely, even for the types it leaves
        // null, which then contribute no rects.
        if (this.candidateRects != null) {
            return collect(this.candidateRects, typeMask);
        }
        // Without platform insets the answer is a new empty list.
        return this.platformInsets != null ? this.platformInsets.getBoundingRects(InsetsTypes.toPlatformType(typeMask)) : new ArrayList<>();
    }

    public List<Rect> getBoundingRectsIgnoringVisibility(int typeMask) {
        if (this.fallbackRects != null) {
            return collect(this.fallbackRects, typeMask);
        }
        // Like the visible query, a fallback table set by a builder takes over completely.
        return this.platformInsets != null ? this.platformInsets.getBoundingRectsIgnoringVisibility(InsetsTypes.toPlatformType(typeMask)) : new ArrayList<>();
    }

    // rootData caches the root view's visible insets.
    public void resetCachedState() {
        // Only rootData is cleared; rootInsets and the rect tables are kept.
        this.rootData = null;
    }

    public InsetsCompat consumeStableInsets() {
        // Nothing is consumed here: the same host object comes back.
        return this.host;
    }

    public InsetsCompat consumeSystemWindowInsets() {
        return this.host;
    }

    public EdgeInsets getStableInsets() {
        return EdgeInsets.EMPTY;
    }

    public boolean isConsumed() {
        return false;
    }

    public void setRootInsets(InsetsCompat rootInsets) {
        this.rootInsets = rootInsets;
    }

    public void setRootData(EdgeInsets rootData) {
        this.rootData = rootData;
    }

    public void setCandidateRects(Rect[][] rects) {
        this.candidateRects = rects;
    }

    public void setFallbackRects(Rect[][] rects) {
        this.fallbackRects = rects;
    }
}
