/*
 * Tracks bound views in a list: bind may add the same view twice, and unbind removes only its
 * first occurrence.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The views bound to this holder while a composition that reads it is on screen. */
public final class ViewBinder {
    public final List<View> views = new ArrayList<>();

    public void bind(View view) {
        views.add(view);
    }

    public void unbind(View view) {
        views.remove(view);
    }
}
