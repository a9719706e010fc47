/*
 * Builds a slot table from a composer's group tree once, when constructed; later changes to the
 * composer's groups are not seen by it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A composition as a lookup sees it: its groups as a slot table, whether it is still active, and
 * the group keys of the composition it sits in, which follow its own.
 */
public final class SlotComposer {
    public final SlotTable slotTable;
    public boolean active;
    public final ArrayList<Object> parentKeys = new ArrayList<>();

    public SlotComposer(Scope composer) {
        this.slotTable = SlotTable.of(composer.root);
        this.active = true;
    }

    public List extraItems() {
        // Returns the live list, so additions by callers show up here.
        return parentKeys;
    }
}
