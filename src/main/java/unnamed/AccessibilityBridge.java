package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Sends the accessibility events of a composition through its host view.
 */
public final class AccessibilityBridge {
    public View view;

    /**
     * Reports a scroll of the entry's node while the entry is still live: an event of type
     * TYPE_VIEW_SCROLLED carrying the node's index and its new scroll values.
     */
    public final void handleEntry(ListEntry entry) {
        if (!entry.isAttached()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_SCROLLED);
        event.setSource(this.view, entry.index);
        event.setPackageName(this.view.getContext().getPackageName());
        if (entry.startValue != null) {
            event.setScrollX((int) entry.startValue.floatValue());
        }
        if (entry.endValue != null) {
            event.setScrollY((int) entry.endValue.floatValue());
        }
        if (this.view.getParent() != null) {
            this.view.getParent().requestSendAccessibilityEvent(this.view, event);
        }
    }
}
