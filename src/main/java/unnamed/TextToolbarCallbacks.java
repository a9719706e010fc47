/*
 * Holds the actions and state of a text toolbar; populateMenu turns the set actions into menu
 * items, so which items show follows from which actions are non-null.
 */
package unnamed;

import android.view.Menu;

/**
 * What the text toolbar offers: copy, paste, cut and select all, each shown when its action is
 * set; the bounds it is shown at; and the toolbar request it belongs to (closed when the
 * toolbar goes).
 */
public final class TextToolbarCallbacks {
    public ToolbarRequest session;
    public Action boundsProvider;
    public Action onCopy;
    public Action onPaste;
    public Action onCut;
    public Action onSelectAll;

    /** Puts the items of the set actions into menu, in toolbar order; true once it is filled. */
    public boolean populateMenu(Menu menu) {
        // Clearing first lets the menu be filled again on every call without duplicate items.
        menu.clear();
        // Orders 0 to 3 keep the items as copy, paste, cut, select all.
        addItem(menu, this.onCopy, android.R.id.copy, android.R.string.copy, 0);
        addItem(menu, this.onPaste, android.R.id.paste, android.R.string.paste, 1);
        addItem(menu, this.onCut, android.R.id.cut, android.R.string.cut, 2);
        addItem(menu, this.onSelectAll, android.R.id.selectAll, android.R.string.selectAll, 3);
        return true;
    }

    private static void addItem(Menu menu, Action action, int id, int title, int order) {
        if (action != null) {
            // A null action adds no item; each added item goes into group 0 and shows as an action
            // when there is room.
            menu.add(0, id, order, title).setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }
}
