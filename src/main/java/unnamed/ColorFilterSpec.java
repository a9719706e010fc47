/*
 * Mutable holder of an Android ColorFilter; the no-argument constructor leaves filter null until
 * it is assigned.
 */
package unnamed;

import android.graphics.ColorFilter;

/** A colour filter applied to what a painter draws. */
public class ColorFilterSpec {
    public ColorFilter filter;

    public ColorFilterSpec() {
    }

    public ColorFilterSpec(ColorFilter filter) {
        this.filter = filter;
    }
}
