/*
 * Thin wrapper over a platform drag event.
 */
package unnamed;

import android.view.DragEvent;

/** A platform drag-and-drop event as handed to a drop target. */
public final class DragEventBox {
    public final DragEvent event;

    public DragEventBox(DragEvent event) {
        this.event = event;
    }

    /** Where the drag is, as a packed position. */
    public long position() {
        // Packs the event's x and y floats into one long for code that works with packed
        // positions.
        return PackedVector.pack(this.event.getX(), this.event.getY());
    }
}
