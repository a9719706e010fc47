/*
 * Declares what a layout host offers: its controller, parent host, adapter, child count,
 * recycling, view detachment, layout requests and layout direction.
 */
package unnamed;

public interface LayoutHost extends ViewContract {
    LayoutController getLayoutController();
    void setAdapter(ProvidedValueHolder adapter);
    LayoutHost getParentHost();
    int getChildCount();
    void detachViews();
    ViewRecycler getRecycler();
    void recycle();
    void requestLayout();
    void setParentLayoutDirection(LayoutDirection layoutDirection);
}
