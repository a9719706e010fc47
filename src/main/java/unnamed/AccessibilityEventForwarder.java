/*
 * Forwards input through a shared bridge, chosen by kind. Kind 0 asks the parent of the bridge
 * view to send an accessibility event for that view, and any other kind hands a list entry to the
 * bridge.
 */
package unnamed;

import kotlin.Unit;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityEventForwarder implements Transformer {
    public AccessibilityBridge bridge;
    public final byte kind;

    public AccessibilityEventForwarder(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
            case 0:
                final AccessibilityEvent event = (AccessibilityEvent) object;
                final View view = this.bridge.view;
                // Returns the parent's boxed boolean answer. The view must already have a parent
                // at this point, because getParent() is used without a null check.
                return view.getParent().requestSendAccessibilityEvent(view, event);
            default:
                this.bridge.handleEntry((ListEntry) object);
                return Unit.INSTANCE;
        }
    }
}
