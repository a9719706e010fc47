/*
 * A ViewGroup that measures as 0×0, lays out nothing and ignores layout requests; its public
 * fields are only stored here.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class EmptyViewGroup extends ViewGroup {
    public byte kind;

    public ArrayList children;
    public ArrayList items;
    public ViewGroupCallback listener;
    public int count;

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // No-op
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    public final void requestLayout() {
        // No-op
    }

    public EmptyViewGroup(Context context) {
        super(context);
    }
}
