/*
 * Keeps a text field's selection-handle state in observable holders and turns drag positions into
 * selections. handlePosition maps one end of the selection through offsetMapping and the field's
 * layout to a point on its line. updateSelection works the other way: it takes the layout offset
 * at a point, maps it back through offsetMapping, applies adjustment, and writes the result to
 * valueState. previousOffset stops repeated moves onto the same offset from redoing that work, and
 * everything that needs a layout returns early while fieldState or its layout is absent.
 */
package unnamed;

/**
 * Drives the selection handles of a text field: its value, the handle being dragged and where.
 */
public final class HandleDragController {
    public MutableState valueState;
    public MutableState dragPositionState;
    public MutableState draggingHandle;
    public FieldLayoutState fieldState;
    public OffsetMapper offsetMapping;
    public ViewFeedbackPerformer feedback;
    /** Where the current handle drag started, in inner text coordinates, and how far it has moved. */
    public long dragBeginPosition;
    public long dragDistance;
    /** The text offset the drag last reached; -1 before the first move. */
    public int previousOffset = -1;
    /** Whether the floating toolbar (copy, cut, paste) should show. */
    public boolean toolbarShown;
    public boolean enabled = true;
    /** The range a long-press drag selected when it started; null when it started off the text. */
    public OffsetConstants pendingRange;
    /** Where a press off the text last placed the cursor. */
    public OffsetConstants cursorRange;

    public TextSelection currentValue() {
        return (TextSelection) valueState.getValue();
    }

    public NfcTag currentText() {
        return currentValue().text;
    }

    /**
     * Where the dragged handle is, in decoration box coordinates; null while no handle is dragged.
     */
    public PackedVector dragPosition() {
        return (PackedVector) dragPositionState.getValue();
    }
    public void setDraggingHandle(HandleKind handle) {
        draggingHandle.setValue(handle);
    }

    public void setDragPosition(PackedVector position) {
        dragPositionState.setValue(position);
    }

    /** Shows or hides the floating toolbar; only a field used by touch shows one. */
    public void updateToolbar(boolean show) {
        // Boolean.TRUE.equals also treats a null touchMode value as not touch, so the toolbar
        // state is then left unchanged.
        if (fieldState != null && Boolean.TRUE.equals(fieldState.touchMode.getValue())) {
            setToolbarShown(show);
        }
    }

    public void setToolbarShown(boolean shown) {
        toolbarShown = shown;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** A drag starts selecting: the toolbar hides until it ends. */
    public void beginDrag() {
        setToolbarShown(false);
    }

    public void setHandleState(HandleState state) {
        if (fieldState != null) {
            fieldState.handleState.setValue(state);
        }
    }

    /**
     * Shows the handles the current value calls for (start and end for a range, the cursor handle
     * when collapsed), or hides them all.
     */
    public void setHandlesVisible(boolean visible) {
        if (fieldState == null) {
            return;
        }
        // At most one kind of handle shows: a collapsed selection such as (3, 3) shows only the
        // cursor handle, while (2, 5) shows start and end.
        boolean collapsed = OffsetConstants.isCollapsed(currentValue().selection);
        fieldState.startHandleShown.setValue(visible && !collapsed);
        fieldState.endHandleShown.setValue(visible && !collapsed);
        fieldState.cursorHandleShown.setValue(visible && collapsed);
    }

    /** Makes range the selection of the field's value. */
    public void commitRange(OffsetConstants range) {
        // A null range leaves the value as it is.
        if (range != null) {
            valueState.setValue(TextSelection.copy(currentValue(), null, range.packedValue, 1));
        }
    }

    /**
     * Where the start or end handle stands in the inner text: at the cursor position before its
     * offset, on the bottom of its line.
     */
    public long handlePosition(boolean isStartHandle) {
        long selection = currentValue().selection;
        // A selection (2, 5) gives offset 2 for the start handle and 5 for the end handle.
        int offset = isStartHandle ? OffsetConstants.startOf(selection) : OffsetConstants.endOf(selection);
        LayoutResultProxy layout = fieldState == null ? null : fieldState.layoutResult();
        if (layout == null) {
            return PackedVector.UNSPECIFIED;
        }
        ParagraphSet paragraphs = layout.value.paragraphs;
        // Selection offsets refer to the original text, while the layout works on the transformed
        // text, so the offset is mapped before any lookup.
        int transformed = offsetMapping.map(offset);
        int line = paragraphs.lineForOffset(transformed);
        return PackedVector.pack(paragraphs.horizontalPosition(transformed), paragraphs.lineBottom(line));
    }

    /**
     * Moves one end of value's selection (the start with isStartHandle) to the offset under
     * position, in decoration box coordinates, the other end staying unless isStartOfSelection
     * collapses both there; adjustment then widens the range. A new selection becomes the
     * field's value and feedback of the source's type is played. Returns the resulting selection.
     */
    public long updateSelection(TextSelection value, long position, boolean isStartOfSelection, boolean isStartHandle,
            AdjustmentMode adjustment, boolean isTouchBasedSelection, SelectionSource source) {
        LayoutResultProxy layout = fieldState == null ? null : fieldState.layoutResult();
        if (layout == null) {
            return value.selection;
        }
        // The reverse of handlePosition's mapping: the offset found in the transformed layout is
        // mapped back to the original text.
        int at = offsetMapping.toOriginal(layout.offsetAt(position, false));
        // A move that lands on the offset of the previous move changes nothing and is skipped; the
        // start of a selection always goes through, so a fresh drag is never dropped.
        if (!isStartOfSelection && at == previousOffset) {
            return value.selection;
        }
        previousOffset = at;
        // Example: with selection (2, 8), dragging the end handle to offset 5 gives (2, 5); with
        // isStartOfSelection both ends become 5.
        int start = isStartOfSelection || isStartHandle ? at : OffsetConstants.startOf(value.selection);
        int end = isStartOfSelection || !isStartHandle ? at : OffsetConstants.endOf(value.selection);
        long selection = adjustment.adjust(value, OffsetPacker.pack(start, end));
        // An adjusted selection equal to the current one neither updates the value nor plays
        // feedback.
        if (OffsetConstants.isEqual(selection, value.selection)) {
            return value.selection;
        }
        if (feedback != null) {
            feedback.perform(source.type);
        }
        valueState.setValue(TextSelection.copy(value, null, selection, 1));
        // fieldState is non-null here, because the layout came from it above.
        fieldState.touchMode.setValue(isTouchBasedSelection);
        return selection;
    }
}
