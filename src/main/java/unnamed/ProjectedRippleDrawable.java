/*
 * Ripple drawable whose isProjected answers true only while super.getDirtyBounds runs and
 * clipEnabled is false. At all other times it answers false, so projection affects only the
 * dirty-bounds computation.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

public final class ProjectedRippleDrawable extends RippleDrawable {
    public boolean clipEnabled;
    public StateValue owner;
    public boolean projected;

    public ProjectedRippleDrawable(ColorStateList colorStateList, Drawable drawable, Drawable drawable2) {
        super(colorStateList, drawable, drawable2);
    }

    @Override
    public final Rect getDirtyBounds() {
        // Report as projected only while the dirty bounds are computed.
        if (!this.clipEnabled) {
            this.projected = true;
        }
        Rect result = super.getDirtyBounds();
        // Reset after every call, so a projected answer never outlives the super call on a normal
        // return.
        this.projected = false;
        return result;
    }

    @Override
    public final boolean isProjected() {
        return this.projected;
    }
}
