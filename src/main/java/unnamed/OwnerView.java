package unnamed;

import android.util.SparseArray;

/** The view that hosts a layout tree: it runs the tree's pending passes and tracks its nodes. */
public interface OwnerView {
    void flushChanges();

    RectManager getRectManager();

    SparseArray<LayoutNode> getLayoutNodes_2();

    AutofillTracker getAutofillManager_2();

    void onSemanticsChange();

    void invalidate(LayoutNode node);
}
