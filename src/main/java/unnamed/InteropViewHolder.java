package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/** Holds an Android view shown inside a layout node. */
public final class InteropViewHolder extends FrameLayout {
    public final View view;
    public Action reuseHandler;

    public InteropViewHolder(Context context, View view) {
        super(context);
        this.view = view;
    }

    public Object attachedTo;

    /** Records what the container is attached to; a view group also takes the container in. */
    public static void attach(InteropViewHolder container, Object parent) {
        container.attachedTo = parent;
        ViewParent current = container.getParent();
        if (current != parent && current instanceof ViewGroup) {
            ((ViewGroup) current).removeView(container);
        }
        if (parent instanceof ViewGroup && container.getParent() != parent) {
            ((ViewGroup) parent).addView(container);
        }
    }

    public DispatchState dispatchState;
}
