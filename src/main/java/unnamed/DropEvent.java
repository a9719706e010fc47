/*
 * Wraps an Android DragEvent so it can be passed along as one value.
 */
package unnamed;

import android.view.DragEvent;

public final class DropEvent {
    public final DragEvent data;

    public DropEvent(DragEvent data) {
        this.data = data;
    }
}
