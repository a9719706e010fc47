/*
 * Keeps the registered handle refs in a list whose end holds the newest.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Dispatches events (such as a back press) to the handlers registered with it, newest first; the
 * first handler that takes an event ends the dispatch.
 */
public final class KpHolder {
    public final ArrayList<HandleRef> handles = new ArrayList<>();

    public HandleRef obtain() {
        return new HandleRef(this);
    }

    /** Offers event to the registered handlers, newest first; true when one took it. */
    public boolean dispatch(Object event) {
        for (int i = this.handles.size() - 1; i >= 0; i--) {
            HandleRef handle = this.handles.get(i);
            // A null callback is skipped, and any result other than Boolean.FALSE, including null
            // or Unit, counts as taken. With [A, B], if B returns false, A is asked next.
            if (handle.callback != null && !Boolean.FALSE.equals(handle.callback.apply(event))) {
                return true;
            }
        }
        return false;
    }
}
