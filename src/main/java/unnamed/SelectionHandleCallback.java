/*
 * Drives the drag of one selection handle in a text field. onDown fixes where the drag begins, and
 * each onDrag moves the drag position by the accumulated delta and updates the selection. onUp and
 * onStop clear the drag state.
 */
package unnamed;

public final class SelectionHandleCallback implements ChannelRef {
    public HandleDragController editor;
    public boolean isStartHandle;

    @Override
    public final void onUp() {
        HandleDragController controller = this.editor;
        controller.setDraggingHandle(null);
        controller.setDragPosition(null);
        controller.updateToolbar(true);
    }

    @Override
    public final void onStop() {
        HandleDragController controller = this.editor;
        controller.setDraggingHandle(null);
        controller.setDragPosition(null);
        controller.updateToolbar(true);
    }

    @Override
    public final void onDown() {
        HandleDragController controller = this.editor;
        boolean z = this.isStartHandle;
        // isStartHandle picks the start or end handle, both for the dragging mark and for the
        // position read back.
        controller.setDraggingHandle(z ? HandleKind.SelectionStart : HandleKind.SelectionEnd);
        long a = HandlePositions.adjustedCoordinates(controller.handlePosition(z));
        FieldLayoutState fieldState = controller.fieldState;
        // Without a field state or a layout result, only the dragging handle is set; the begin
        // position, distance and previous offset keep their old values.
        if (fieldState != null) {
            LayoutResultProxy d = fieldState.layoutResult();
            if (d != null) {
                controller.setDragPosition(PackedVector.box(controller.dragBeginPosition = d.toLayoutOffset(a)));
                // Resets the running delta so that onDrag measures from this begin position;
                // previousOffset starts again at -1.
                controller.dragDistance = 0L;
                controller.previousOffset = -1;
                FieldLayoutState fieldState2 = controller.fieldState;
                if (fieldState2 != null) {
                    fieldState2.touchMode.setValue(Boolean.TRUE);
                }
                controller.updateToolbar(false);
            }
        }
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onStart(long j, AdjustmentMode errorReporter) {
    }

    @Override
    public final void onDrag(long j) {
        HandleDragController controller = this.editor;
        // dragDistance is the sum of all deltas since onDown. Deltas d1 then d2 give add(add(0,
        // d1), d2), and the new drag position is add(dragBeginPosition, that sum).
        long distance = controller.dragDistance = PackedVector.add(controller.dragDistance, j);
        controller.setDragPosition(PackedVector.box(PackedVector.add(controller.dragBeginPosition, distance)));
        TextSelection value = controller.currentValue();
        PackedVector dragPosition = controller.dragPosition();
        dragPosition.getClass();
        controller.updateSelection(value, dragPosition.packed, false, this.isStartHandle, QualifiedProfile.DEFAULT, true, SelectionSource.of(9));
        controller.updateToolbar(false);
    }
}
