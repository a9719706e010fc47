/*
 * Static helpers for insets. They copy EdgeInsets into an InsetsSnapshot, wrap that snapshot in
 * named mutable state, and find a view's parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import java.lang.invoke.VarHandle;

public abstract class InsetsConverter {
    public static final InsetsState insetsState(EdgeInsets insets, String name) {
        InsetsSnapshot snapshot = toSnapshot(insets);
        InsetsState state = new InsetsState();
        state.name = name;
        // The snapshot is a separate copy, so later changes to the source EdgeInsets do not reach
        // this state.
        state.value = StateFactories.mutableStateOf(snapshot);
        VarHandle.storeStoreFence();
        return state;
    }

    /**
     * Returns the attached parent when there is one. Otherwise it returns a ViewParent kept in a
     * view tag, or null when neither exists.
     */
    public static final ViewParent getParentOrTag(View viewParent) {
        ViewParent parent = viewParent.getParent();
        if (parent != null) {
            return parent;
        }
        // Falls back to a parent stored as a view tag.
        Object tag = viewParent.getTag(2131034215);
        // A missing tag, or a tag of another type, also makes this method return null.
        if (tag instanceof ViewParent) {
            return (ViewParent) tag;
        }
        return null;
    }

    public static final InsetsSnapshot toSnapshot(EdgeInsets insets) {
        int i10 = insets.left;
        int i11 = insets.top;
        int i12 = insets.right;
        int i13 = insets.bottom;
        InsetsSnapshot snapshot = new InsetsSnapshot();
        snapshot.left = i10;
        snapshot.top = i11;
        snapshot.right = i12;
        snapshot.bottom = i13;
        // The fence keeps the four field writes ordered before the snapshot reference is returned.
        VarHandle.storeStoreFence();
        return snapshot;
    }
}
