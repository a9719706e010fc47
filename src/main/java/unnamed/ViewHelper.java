/*
 * Holds a single final view reference, set once at construction.
 */
package unnamed;

import android.view.View;

/** Keeps the view whose window the soft keyboard and system bars belong to. */
public final class ViewHelper {
    public final View view;

    public ViewHelper(View view) {
        this.view = view;
    }
}
