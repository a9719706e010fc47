/*
 * A FrameLayout that hosts a panel. open records the dismiss callback, properties and test tag,
 * uses the tag as the view tag, and maps the layout direction onto the view. dismiss runs the
 * stored callback. layoutParams starts as MATCH_PARENT in both directions.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A panel shown over the content: added to its container while open, dismissed through onDismiss. */
public final class PanelHost extends FrameLayout {
    public ViewGroup container;
    public ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    public Action onDismiss;
    public ConfigHolder properties;
    public String testTag;

    public PanelHost(Context context) {
        super(context);
    }

    public void open(Action onDismiss, ConfigHolder properties, String testTag, LayoutDirection layoutDirection) {
        this.onDismiss = onDismiss;
        this.properties = properties;
        this.testTag = testTag;
        setTag(testTag);
        // Rtl maps to right-to-left; every other value, including null, maps to left-to-right.
        setLayoutDirection(layoutDirection == LayoutDirection.Rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }

    public void dismiss() {
        // Until open has been called, onDismiss is null and dismiss does nothing.
        if (onDismiss != null) {
            onDismiss.invoke();
        }
    }
}
