/*
 * Holds window bounds and a density as a value. The constructor and getBounds() each copy the
 * Rect, so changes to a passed-in or returned Rect never reach the stored bounds. equals() and
 * hashCode() use both fields.
 */
package unnamed;

import android.graphics.Rect;

public final class WindowMetricsHolder {
    public final Rect bounds;
    public final float density;

    public WindowMetricsHolder(Rect rect, float f) {
        this.bounds = new Rect(rect.left, rect.top, rect.right, rect.bottom);
        this.density = f;
    }

    public final Rect getBounds() {
        Rect bounds;
        bounds = this.bounds;
        return new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean same;
        if (this != obj) {
            Class<?> cls = obj != null ? obj.getClass() : null;
            // Null or an object of any other class gives false.
            if (WindowMetricsHolder.class.equals(cls)) {
                WindowMetricsHolder other = (WindowMetricsHolder) obj;
                if (this.bounds.equals(other.bounds) && this.density == other.density) {
                    same = true;
                } else {
                    same = false;
                }
                return same;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal holders hash alike.
        return Float.hashCode(this.density) + (this.bounds.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "WindowMetrics(_bounds=" + this.bounds + ", density=" + this.density + ")";
    }
}
