package unnamed;

import java.util.List;

/**
 * The pointer changes delivered together, with the keyboard modifiers held (the KeyEvent meta
 * state, bit 0 shift).
 */
public final class PointerEvent {
    public final List<PointerInputChange> changes;
    public final int keyboardModifiers;

    public PointerEvent(List<PointerInputChange> changes, int keyboardModifiers) {
        this.changes = changes;
        this.keyboardModifiers = keyboardModifiers;
    }
}
