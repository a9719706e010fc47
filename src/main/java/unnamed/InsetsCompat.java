/*
 * Wraps platform WindowInsets in an InsetsImpl that can also carry the root view's insets. wrap
 * builds one from the platform, and the copy constructor clones another while keeping the
 * BoundingRectsInsets kind when the source has it.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

// Window insets as the app reads them, backed by the platform insets through impl.
public class InsetsCompat {
    public final InsetsImpl impl;

    public InsetsCompat(InsetsCompat other) {
        // A null source gives an impl with no platform insets, whose bounding-rect lookups return
        // empty lists.
        if (other == null) {
            this.impl = new InsetsImpl(this, (WindowInsets) null);
        } else if (other.impl instanceof BoundingRectsInsets) {
            this.impl = new BoundingRectsInsets(this, (BoundingRectsInsets) other.impl);
        } else {
            this.impl = new InsetsImpl(this, other.impl);
        }
    }

    private InsetsCompat(WindowInsets insets) {
        this.impl = new BoundingRectsInsets(this, insets);
    }

    public static InsetsCompat wrap(View view, WindowInsets insets) {
        if (insets == null) {
            throw new NullPointerException("insets");
        }
        InsetsCompat result = new InsetsCompat(insets);
        // Root insets are read only from a view attached to a window; otherwise they stay unset.
        if (view != null && view.isAttachedToWindow()) {
            WindowInsets rootInsets = view.getRootWindowInsets();
            // The root insets are wrapped with the private constructor, so they get a
            // BoundingRectsInsets impl but no root insets of their own.
            result.impl.setRootInsets(rootInsets != null ? new InsetsCompat(rootInsets) : null);
        }
        return result;
    }

    public WindowInsets toWindowInsets() {
        // This is null for a copy made from a null source.
        return this.impl.platformInsets;
    }
}
