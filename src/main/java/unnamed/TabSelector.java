/*
 * A one-argument transformer that stores a value into target and switches currentTab; kind picks
 * the destination tab.
 */
package unnamed;

import kotlin.Unit;

/**
 * Opens a tab with a value: kind 0 takes a scanned pairing code (null when cancelled) to the pairing tab, kind 1
 * a selected person to the person tab (null: the identity's own document).
 */
public final class TabSelector implements Transformer {
    public final MutableState target;
    public final MutableState currentTab;
    public final byte kind;

    public TabSelector(MutableState target, MutableState currentTab, byte kind) {
        this.target = target;
        this.currentTab = currentTab;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        // A null code with kind 0 is a cancelled scan, so nothing is stored and the tab stays as
        // it is; kind 1 does store null.
        if (value == null && kind == 0) {
            return Unit.INSTANCE;
        }
        target.setValue(value);
        // Every kind other than 0 goes to the person tab.
        currentTab.setValue(kind == 0 ? HomeScreen.PAIRING : HomeScreen.PERSON);
        return Unit.INSTANCE;
    }
}
