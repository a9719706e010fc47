/*
 * A callback interface that receives each Android MotionEvent passed to onTouch.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchTarget {
    void onTouch(MotionEvent event);
}
