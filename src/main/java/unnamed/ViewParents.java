/*
 * Finds a view's parent for tree walks, falling back to a parent stored under the disjoint-parent
 * tag id.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

public final class ViewParents {
    /** The view's parent, or where it has none the disjoint parent stored as its tag. */
    public static ViewParent parentOf(View view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            return parent;
        }
        Object tag = view.getTag(R.id.view_tree_disjoint_parent);
        // A missing tag, or a tag of another type, gives null.
        return tag instanceof ViewParent ? (ViewParent) tag : null;
    }
}
