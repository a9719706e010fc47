/*
 * Turns long-press drag gestures on a text field into selection changes on a shared
 * HandleDragController. onStart either starts a selection at a press on text or places a collapsed
 * cursor elsewhere. onDrag adds up the movement and extends the selection. onStop and onCancel
 * both finish through updateSelection, which sets handle visibility and commits the pending range.
 * The selecting, adjustment and lastRange fields carry state from the start of a drag to its end.
 */
package unnamed;

public final class SelectionDragController implements ChannelRef {
  /**
   * Controller read and written by every gesture method; it is used without a null check, so it
   * must be set before any gesture arrives.
   */
  public HandleDragController state;

  /**
   * True while a drag that started on text may still commit. onDrag clears it once the computed
   * range no longer matches the pending range, and updateSelection commits only while it stays
   * true.
   */
  public boolean selecting;

  /**
   * Adjustment passed in at drag start and reused by onDrag; it is reset to the default once the
   * drag ends.
   */
  public AdjustmentMode adjustment;

  /**
   * Range last produced by the drag; updateSelection prefers it over the field's current selection
   * when choosing between cursor and selection handles.
   */
  public OffsetConstants lastRange;

  @Override
  public void onUp() {
  }

  @Override
  public void onDown() {
    // A long-press drag starts in onStart; a press alone changes nothing.
  }

  @Override
  public void onStop() {
    // Stop and cancel finish the drag the same way.
    updateSelection();
  }

  public void onCancelDrag() {
  }

  @Override
  public void onStart(final long downPosition, final AdjustmentMode type) {
    final HandleDragController state = this.state;
    // Starts only when the controller is enabled and no handle is already being dragged; the end
    // handle is then marked as dragged and the previous offset reset to -1.
    if (state.isEnabled() && (HandleKind) state.draggingHandle.getValue() == null) {
      state.setDraggingHandle(HandleKind.SelectionEnd);
      state.previousOffset = -1;
      this.selecting = true;
      this.adjustment = type;
      state.beginDrag();
      final var textLayoutResult = state.fieldState;
      LayoutResultProxy value;
      // A press on text starts a selection at that point; anywhere else the cursor is moved there
      // instead.
      if (textLayoutResult != null && (value = textLayoutResult.layoutResult()) != null && value.isOnText(downPosition)) {
        // With empty text the method returns here, before the handles are hidden and before the
        // drag position is recorded.
        if (state.currentValue().text.text.length() == 0) {
          return;
        }
        state.setHandlesVisible(false);
        // The selection is computed from a copy of the current value with a zero selection, so it
        // comes from the press position alone; the result seeds both the pending range and the
        // last range.
        long newSelection2 = state.updateSelection(TextSelection.copy(state.currentValue(), null, OffsetConstants.ZERO, 5),
            downPosition, true, false, this.adjustment, true, SelectionSource.of(0));
        state.pendingRange = OffsetConstants.of(newSelection2);
        this.lastRange = OffsetConstants.of(newSelection2);
      } else {
        final var textLayoutResult2 = state.fieldState;
        if (textLayoutResult2 != null) {
          final var value2 = textLayoutResult2.layoutResult();
          if (value2 != null) {
            // The layout offset is mapped to the original text and then packed as a collapsed
            // range, with start equal to end.
            int offset = value2.offsetAt(downPosition, true);
            int boundedOffset = state.offsetMapping.toOriginal(offset);
            TextSelection newValue = SelectionState.createValue(state.currentValue().text,
                OffsetPacker.pack(boundedOffset, boundedOffset));
            state.setHandlesVisible(false);
            final var feedback = state.feedback;
            if (feedback != null) {
              ((ViewFeedbackPerformer) feedback).perform(0);
            }
            state.valueState.setValue(newValue);
            state.cursorRange = OffsetConstants.of(newValue.selection);
          }
        }
        // A cursor placement never commits a range when the drag ends.
        this.selecting = false;
      }

      // Drag bookkeeping restarts at the press: the position equals the begin point and the
      // accumulated distance is zero.
      state.setHandleState(HandleState.None);
      state.dragBeginPosition = downPosition;
      state.setDragPosition(PackedVector.box(downPosition));
      state.dragDistance = 0L;
    }
  }

  @Override
  public void onDrag(final long dragAmount) {
    final var state = this.state;
    if (state.isEnabled() && (state.currentValue().text.text.length() != 0)) {
      // Distance accumulates across calls, so the drag position is the begin point plus the total
      // movement.
      state.dragDistance = PackedVector.add(state.dragDistance, dragAmount);
      final var layoutResult = state.fieldState;
      if (layoutResult != null) {
        final var proxy = layoutResult.layoutResult();
        if (proxy != null) {
          state.setDragPosition(PackedVector.box(PackedVector.add(state.dragBeginPosition, state.dragDistance)));
          long anchor;
          label85: {
            // Without a pending range and with the pointer off text, the adjustment depends on
            // whether the begin and current points map to the same original offset: the same
            // offset gives the default mode, a different one the alternate mode.
            if (state.pendingRange == null && !proxy.isOnText(state.dragPosition().packed)) {
              final var startOffset = state.offsetMapping.toOriginal(proxy.offsetAt(state.dragBeginPosition, true));
              final var currentOffset = proxy.offsetAt(state.dragPosition().packed, true);
              AdjustmentMode dragAdjustment;
              if (startOffset == state.offsetMapping.toOriginal(currentOffset)) {
                dragAdjustment = QualifiedProfile.DEFAULT;
              } else {
                dragAdjustment = QualifiedProfile.ALTERNATE;
              }
              anchor = state.updateSelection(state.currentValue(), state.dragPosition().packed, false, false,
                  dragAdjustment, true, SelectionSource.of(9));
              break label85;
            }
            final var binds = state.pendingRange;
            int anchor1;
            if (binds != null) {
              // Takes the upper 32 bits of the packed pending range; for example, a packed value
              // of (3 << 32) | 7 gives an anchor of 3.
              anchor1 = (int) (binds.packedValue >> 32L);
            } else {
              anchor1 = proxy.offsetAt(state.dragBeginPosition, false);
            }
            final var focused1 = proxy.offsetAt(state.dragPosition().packed, false);
            // With no pending range and the pointer still on the begin offset, nothing changes,
            // and the method returns before the toolbar is hidden.
            if ((state.pendingRange == null) && (anchor1 == focused1)) {
              return;
            }
            anchor = state.updateSelection(state.currentValue(), state.dragPosition().packed, false, false,
                this.adjustment, true, SelectionSource.of(9));
          }
          this.lastRange = OffsetConstants.of(anchor);
          // Once the range differs from the pending one, the drag no longer commits.
          if (!OffsetConstants.matches(anchor, state.pendingRange)) {
            this.selecting = false;
          }
        }
      }
      state.setToolbarShown(false);
    }
  }

  public void updateSelection() {
    final HandleDragController state = this.state;
    state.setDraggingHandle(null);
    state.setDragPosition(null);
    adjustment = QualifiedProfile.DEFAULT;
    state.setToolbarShown(true);
    final var lastInteraction = lastRange;
    // A range with equal ends counts as collapsed and gets the cursor handle; otherwise the start
    // and end handles are shown, each subject to its own visibility check.
    final boolean isCollapsed = OffsetConstants.isCollapsed(
        lastInteraction != null ? lastInteraction.packedValue : state.currentValue().selection);
    final var status = isCollapsed ? HandleState.Cursor : HandleState.Selection;
    state.setHandleState(status);
    final var startLayout = state.fieldState;
    if (startLayout != null) {
      final var value = !isCollapsed && CryptoLayoutUtils.isHandleVisible(state, true);
      startLayout.startHandleShown.setValue(value);
    }
    final var endLayout = state.fieldState;
    if (endLayout != null) {
      final var value = !isCollapsed && CryptoLayoutUtils.isHandleVisible(state, false);
      endLayout.endHandleShown.setValue(value);
    }
    final var cursorLayout = state.fieldState;
    if (cursorLayout != null) {
      final var value = isCollapsed && CryptoLayoutUtils.isHandleVisible(state, true);
      cursorLayout.cursorHandleShown.setValue(value);
    }
    // Only a drag that kept selecting commits the pending range; the pending range is cleared in
    // every case.
    if (selecting) {
      state.commitRange(state.pendingRange);
    }
    state.pendingRange = null;
  }

  @Override
  public void onCancel() {
    updateSelection();
  }
}
