package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Holds an Android view shown inside a layout node. */
public final class InteropViewHolder extends FrameLayout {
    public final View view;
    public Action reuseHandler;

    public InteropViewHolder(Context context, View view) {
        super(context);
        this.view = view;
    }
}
