/*
 * One mutable field, set and read by its users; it is null until set.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/** The accessibility node info last handed out for a virtual node. */
public final class HandleHolder {
    public AccessibilityNodeInfo info;
}
