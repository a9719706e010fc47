/*
 * Static helpers for text selection ranges and for reactivating reused layout nodes.
 */
package unnamed;

public final class LayoutTools {
    private LayoutTools() {
    }

    /** The text of state within the packed range. */
    public static String substringOf(long range, TextSelection state) {
        String text = state.text.toString();
        // Both ends are clamped into the text, and end is kept at or after start. A range min of
        // -3 and max of 50 on 10 characters gives 0 to 10, so substring cannot throw.
        int start = Math.max(0, Math.min(OffsetConstants.min(range), text.length()));
        int end = Math.max(start, Math.min(OffsetConstants.max(range), text.length()));
        return text.substring(start, end);
    }

    /** A reused node that was deactivated is made active again before its properties are set. */
    public static void applyReuse(Scope composer) {
        Object node = composer.getNode();
        if (node instanceof LayoutNode && ((LayoutNode) node).deactivated) {
            ((LayoutNode) node).deactivated = false;
        }
    }
}
