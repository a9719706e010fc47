/*
 * Tracks a text field's selection during drags. resolve maps a touch position to an offset through
 * the layout state, builds a new range from it, passes that range through the adjustment mode and
 * stores the result as value.
 */
package unnamed;

/**
 * A text field's selection as the drag gestures change it.
 */
public final class SelectionManager {
    public TextSelection value;
    public boolean enabled = true;
    public SelectionLayoutState state;
    public Disposable host;
    public long anchor;
    /**
     * -1 means no offset has been seen yet, so the first resolve after creation is not skipped as
     * a repeat.
     */
    public int offset = -1;
    public boolean showHandles;
    public HandleState cursorMode = HandleState.None;

    public boolean isEnabled() {
        return enabled;
    }

    public TextSelection selection() {
        return value;
    }

    public void updateSelection(boolean show) {
        showHandles = show;
    }

    /**
     * Moves the selection to the offset under position: a new selection collapses there, otherwise
     * the start stays and the end follows. The new range becomes the field's selection.
     */
    public long resolve(TextSelection current, long position, boolean isStart, boolean isStartHandle, AdjustmentMode adjustment, boolean touch, Object source) {
        int at = state.getLayout().applyAsInt(position);
        // A move that lands on the same offset again returns the current selection unchanged; a
        // new start is always processed.
        if (!isStart && at == offset) {
            return current.selection;
        }
        offset = at;
        // For example, dragging the end handle of range 2..5 to offset 8 keeps start 2 and gives
        // 2..8 before adjustment.
        int start = isStart || isStartHandle ? at : OffsetConstants.startOf(current.selection);
        int end = isStart || !isStartHandle ? at : OffsetConstants.endOf(current.selection);
        long range = adjustment.adjust(current, OffsetPacker.pack(start, end));
        value = TextSelection.copy(current, null, range, 1);
        return value.selection;
    }

    public void setCursorMode(HandleState mode) {
        cursorMode = mode;
    }

    public void commitSelection(OffsetConstants range) {
        // Keeps the stored value's text and replaces only its selection with the given range, so
        // value must be set before this is called.
        value = TextSelection.copy(value, null, range.packedValue, 1);
    }
}
