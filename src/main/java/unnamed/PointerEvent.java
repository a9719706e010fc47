/*
 * Groups the changes of one dispatch with a button mask; for example, buttons 1 has only bit 0,
 * the primary button, set.
 */
package unnamed;

import java.util.List;

/**
 * The pointer changes delivered together, with the mouse buttons held (bit 0 primary).
 */
public final class PointerEvent {
    public final List<PointerInputChange> changes;
    public final int buttons;

    public PointerEvent(List<PointerInputChange> changes, int buttons) {
        this.changes = changes;
        this.buttons = buttons;
    }
}
