/*
 * Bridges an Android floating action mode to text toolbar callbacks. The menu is filled from them
 * on create and on prepare, and the mode only starts when that leaves at least one item. The
 * content rect comes from a bounds provider rounded to whole pixels, and destroying the mode
 * closes the session.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public final class SelectionActionModeCallback extends ActionMode.Callback2 implements ActionMode.Callback {

    public TextToolbarCallbacks callback;

    @Override
    public final boolean onActionItemClicked(final ActionMode actionMode, final MenuItem actionMenuItem) {
        this.callback.getClass();
        // No click is reported as handled; the getClass call throws NullPointerException if
        // callback was never set.
        return false;
    }

    @Override
    public final boolean onCreateActionMode(final ActionMode actionMode, final Menu menu) {
        final TextToolbarCallbacks callbacks = this.callback;
        callbacks.populateMenu(menu);
        return menu.size() > 0;
    }

    @Override
    public final void onDestroyActionMode(final ActionMode actionMode) {
        this.callback.session.close();
    }

    @Override
    public final void onGetContentRect(final ActionMode actionMode, final View view, final Rect rect) {
        final BorderColors bounds = (BorderColors) this.callback.boundsProvider.invoke();
        rect.set(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom));
    }

    @Override
    public final boolean onPrepareActionMode(final ActionMode actionMode, final Menu menu) {
        final TextToolbarCallbacks callbacks = this.callback;
        return callbacks.populateMenu(menu);
    }
}
