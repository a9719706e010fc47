/*
 * Each function loops over gestures in the given pointer scope and reports either to an observer
 * or to ReaderScope, which holds the shared drag handle, drag position, toolbar state and touch
 * mode. detectCursorHandleDrag is built on detectObservedDrag. The tap and long-press paths reuse
 * the DragUtils waits and TapGestures.awaitUpOrCancellation.
 */
package unnamed

/**
 * Pointer input of a text field's selection: the handles' press and drag, the touch-mode bit, the
 * cursor handle's drag, a tap on the cursor handle and the long-press selection over the text.
 */

/** Tells observer when a pointer goes down and when that pointer is up again. */
suspend fun detectDownAndUp(context: ContextRef, observer: ChannelRef) {
    context.awaitEachGesture {
        val down = DragUtils.awaitDown(this).changes[0]
        observer.onDown()
        // Waits on each Main pass until no change in the event is the down pointer still pressed,
        // for example when it lifts or is missing from the event.
        do {
            val event = awaitPointerEvent(PointerEventPass.Main)
        } while (event.changes.any { it.id == down.id && it.pressed })
        // onUp is also called when the pointer simply stops appearing as pressed, since the loop
        // tests only pressed.
        observer.onUp()
    }
}

/**
 * Hands a drag past touch slop to observer: onStart at where the pointer went down, each move to
 * onDrag, onStop when the pointers are up, onCancel otherwise.
 */
suspend fun detectObservedDrag(context: ContextRef, observer: ChannelRef2) {
    context.awaitEachGesture {
        val down = DragUtils.awaitDown(this).changes[0]
        // Records the slop overflow from the callback; it becomes the first onDrag delta once slop
        // is passed.
        var overSlop = 0L
        // A null result means no drag, so the gesture ends before onStart and the observer hears
        // nothing.
        val slopChange = DragUtils.awaitTouchSlop(this, down.id) { change, over ->
            change.consume()
            overSlop = over
        } ?: return@awaitEachGesture
        // The start is where the pointer went down, not where slop was crossed.
        observer.onStart(down.position, SelectionAdjustment.None)
        try {
            observer.onDrag(overSlop)
            val task = PointerDragTask(1.toByte())
            task.observer = observer
            // A true result from drag ends with onStop; false ends with onCancel.
            if (DragUtils.drag(this, slopChange.id, task)) {
                observer.onStop()
            } else {
                observer.onCancel()
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Cancellation is reported to the observer and rethrown so the coroutine still ends.
            observer.onCancel()
            throw e
        }
    }
}

/** Keeps selection's touch-mode bit: true while the latest event's pointers are not a mouse. */
suspend fun detectTouchMode(context: ContextRef, selection: ReaderScope) {
    context.awaitPointerEventScope {
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Initial)
            // An event whose changes are empty counts as touch, since none of them has type 2.
            selection.inTouchMode = event.changes.none { it.type == 2 }
        }
    }
}

/** Drags the cursor handle: the handle and its position are kept in selection while it moves. */
suspend fun detectCursorHandleDrag(context: ContextRef, selection: ReaderScope) {
    // Kept across callbacks: onStart sets it before any onDrag adds to it.
    var position = PackedVector.UNSPECIFIED
    detectObservedDrag(context, object : ChannelRef {
        override fun onDown() {}

        override fun onUp() {}

        override fun onStart(start: Long, adjustment: AdjustmentMode) {
            position = start
            selection.beginDrag(HandleKind.Cursor, start)
            selection.setState(ToolbarState.None)
        }

        override fun onDrag(delta: Long) {
            // Deltas add up; for example, a start at (10, 20) with deltas (3, 0) and then (0, 4)
            // ends at (13, 24).
            position = PackedVector.add(position, delta)
            selection.dragPosition.value = PackedVector.box(position)
        }

        // Stop and cancel both end the drag with the same reset.
        override fun onStop() {
            selection.reset()
        }

        override fun onCancel() {
            selection.reset()
        }
    })
}

/** A tap on the cursor handle shows the cursor toolbar, or hides it when shown. */
suspend fun detectCursorHandleTap(context: ContextRef, selection: ReaderScope) {
    context.awaitEachGesture {
        DragUtils.awaitDown(this)
        // A consumed or cancelled gesture leaves the toolbar as it is.
        TapGestures.awaitUpOrCancellation(this) ?: return@awaitEachGesture
        // Toggles the toolbar: Cursor becomes None, and any other state becomes Cursor.
        selection.setState(if (selection.getState() == ToolbarState.Cursor) ToolbarState.None else ToolbarState.Cursor)
    }
}

/**
 * A long press on the text asks for focus and selects the word under it; dragging on extends the
 * selection to the offset under the pointer. The selection toolbar shows when the pointers are up.
 */
suspend fun detectLongPressSelection(context: ContextRef, selection: ReaderScope, requestFocus: ChainBuilder) {
    // requestFocus.second must be a ClientRef, or the cast throws before any gesture is read.
    val client = requestFocus.second as ClientRef
    context.awaitEachGesture {
        val down = DragUtils.awaitDown(this).changes[0]
        // A null result ends the gesture before focus is requested.
        val pressed = DragUtils.awaitSlop(this, down.id) ?: return@awaitEachGesture
        requestFocus.invoke()
        // Without a layout result or a field state nothing is selected, though focus has already
        // been requested.
        val layout = client.textLayoutState.layoutResult() ?: return@awaitEachGesture
        val state = selection.textFieldState ?: return@awaitEachGesture
        val offset = client.textLayoutState.offsetForPosition(pressed.position, true)
        // A negative offset means there is no text under the press.
        if (offset < 0) {
            return@awaitEachGesture
        }
        val word = layout.wordBoundary(offset)
        // The word's start stays the anchor for the whole drag.
        val start = OffsetConstants.startOf(word)
        state.updateSelection(word)
        // The pointer is tracked by adding each position change to the press point.
        var position = pressed.position
        val task = object : Transformer {
            override fun apply(prefs: Any?): Any? {
                val change = prefs as PointerInputChange
                position = PackedVector.add(position, PointerChecks.positionChange(change))
                change.consume()
                val end = client.textLayoutState.offsetForPosition(position, true)
                // A position with no offset leaves the last selection in place.
                if (end >= 0) {
                    // Packs start into the high 32 bits and end into the low 32; for example,
                    // start 4 and end 9 give (4 shl 32) or 9. end may come before start.
                    state.updateSelection(start.toLong() shl 32 or (end.toLong() and 0xffffffffL))
                }
                return kotlin.Unit
            }
        }
        DragUtils.drag(this, pressed.id, task)
        // The selection toolbar is shown whatever drag returns.
        selection.setState(ToolbarState.Selection)
    }
}
