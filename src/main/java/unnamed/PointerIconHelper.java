/*
 * Keeps a view's pointer icon in step with a provider: a system-icon provider supplies its type,
 * any other provider falls back to the arrow, and the view is updated only when the icon differs.
 */
package unnamed;

import android.content.Context;
import android.view.PointerIcon;
import android.view.View;

public final class PointerIconHelper {
  public final void updatePointerIcon(final View view, final PointerIconProvider pointerIcon) {
    final Context context = view.getContext();
    PointerIcon icon;
    if (pointerIcon instanceof SystemPointerIcon) {
      icon = PointerIcon.getSystemIcon(context, ((SystemPointerIcon) pointerIcon).type);
    } else {
      icon = PointerIcon.getSystemIcon(context, PointerIcon.TYPE_ARROW);
    }
    if (!ObjectUtils.areEqual(view.getPointerIcon(), icon)) {
      view.setPointerIcon(icon);
    }
  }

  public static final PointerIconHelper INSTANCE = new PointerIconHelper();
}
