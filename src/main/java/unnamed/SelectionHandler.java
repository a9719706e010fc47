package unnamed;

/**
 * Decides which layout nodes take part in hit testing and receive dispatched events.
 */
public interface SelectionHandler {
    boolean isVisible(LayoutElement node);
    int getCount();
    boolean matches(HitTestCollector hitResult, LayoutElement node);
    boolean canDrop(ModifierNode node);
    /**
     * By default every node is treated as enabled.
     */
    default boolean isEnabled(ModifierNode node) {
        return true;
    }
    void dispatch(LayoutElement node, long position, HitTestCollector result, int event, boolean include);
}
