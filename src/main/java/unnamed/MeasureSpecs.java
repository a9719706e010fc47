/*
 * Turns a min..max constraint range and a layout param size into an Android View measure spec for
 * measuring a View.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class MeasureSpecs {
    /**
     * A View measure spec for the range min..max and a layout param size: a fixed size (or
     * min == max) is exact within the range, wrap content is at most max, match parent is exactly
     * max, and anything else with an unbounded max is unspecified.
     */
    public static int makeSpec(int min, int max, int preferred) {
        // min == max makes the spec exact even for wrap or match; with min == max == 50 and
        // WRAP_CONTENT, Math.min gives the negative size and Math.max lifts it to 50, and
        // preferred 300 in 0..200 gives EXACTLY 200.
        if (preferred >= 0 || min == max) {
            return View.MeasureSpec.makeMeasureSpec(Math.max(min, Math.min(preferred, max)), View.MeasureSpec.EXACTLY);
        }
        if (preferred == ViewGroup.LayoutParams.WRAP_CONTENT && max != Constraints.INFINITY) {
            return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST);
        }
        if (preferred == ViewGroup.LayoutParams.MATCH_PARENT && max != Constraints.INFINITY) {
            return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY);
        }
        // Reached for wrap or match under an unbounded max and for any other negative size;
        // UNSPECIFIED carries size 0.
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
