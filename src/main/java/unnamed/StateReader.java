/*
 * Saver step that packs an OrientedLayoutState into a fresh two-item ArrayList for saving.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Kind 22: the saved form of a text field's scroll position: its offset and whether it is vertical. */
public final class StateReader implements BinaryAction {
    public final byte kind;

    public StateReader(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object scope, Object value) {
        // value must be an OrientedLayoutState; any other type throws ClassCastException.
        OrientedLayoutState position = (OrientedLayoutState) value;
        // Index 0 holds the current offset, index 1 a Boolean that is true only for
        // Orientation.Vertical.
        List<Object> saved = new ArrayList<>(2);
        saved.add(position.offsetState.get());
        saved.add(position.positionsAnimation.getValue() == Orientation.Vertical);
        return saved;
    }
}
