/*
 * Static pass-throughs that read the checked state, expanded state, supplemental description and
 * required-field flag from an accessibility node, and clear a notification builder's short
 * critical text, each through a single platform call.
 */
package unnamed;

import android.app.Notification;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityCompat {
    public static int checkedState(final AccessibilityNodeInfo node) {
        return node.getChecked();
    }

    public static int expandedState(final AccessibilityNodeInfo node) {
        return node.getExpandedState();
    }

    public static CharSequence supplementalDescription(final AccessibilityNodeInfo node) {
        return node.getSupplementalDescription();
    }

    public static boolean isFieldRequired(final AccessibilityNodeInfo node) {
        return node.isFieldRequired();
    }

    public static void clearShortCriticalText(final Notification.Builder builder) {
        // Passing null clears any short critical text set earlier on this builder.
        builder.setShortCriticalText((String)null);
    }
}
