/*
 * Adapts a BinaryAction to Layout.TextInclusionStrategy. Both rectangles go to the delegate, and
 * its answer is unboxed as the result.
 */
package unnamed;

import android.graphics.RectF;
import android.text.Layout;

public final class TextInclusionChecker implements Layout.TextInclusionStrategy {
    public BinaryAction delegate;

    @Override
    public final boolean isSegmentInside(final RectF rectF, final RectF rectF2) {
        return (boolean)this.delegate.apply(rectF, rectF2);
    }
}
