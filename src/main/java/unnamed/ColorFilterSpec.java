package unnamed;

import android.graphics.ColorFilter;

/** A colour filter applied to what a painter draws. */
public final class ColorFilterSpec {
    public final ColorFilter filter;

    public ColorFilterSpec(ColorFilter filter) {
        this.filter = filter;
    }
}
