/*
 * Decides which layout nodes are visible, hit-matched or droppable, then dispatches an event at a
 * position; every modifier node counts as enabled unless overridden.
 */
package unnamed;

public interface SelectionHandler {
    boolean isVisible(LayoutNode node);
    int getCount();
    boolean matches(HitTestResult hitResult, LayoutNode node);
    boolean canDrop(ModifierNode node);
    default boolean isEnabled(ModifierNode node) {
        return true;
    }
    void dispatch(LayoutNode node, long position, HitTestResult result, int event, boolean include);
}
