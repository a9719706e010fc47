package unnamed

/**
 * Touch selection over text: a press held past the long-press timeout, or a repeated press, starts
 * a selection drag that observer follows; observer.onUp is called once the gesture's pointers are up.
 */
suspend fun touchSelectionGestures(context: ContextRef, observer: ChannelRef) {
    val clicks = PointerHolder()
    clicks.config = CertParserNode.requireNode(context as PointerInputNode).configuration
    context.awaitEachGesture {
        val down = DragUtils.awaitDown(this)
        val first = down.changes[0]
        clicks.update(first)
        if (first.type != 2) {
            if (clicks.clickCount == 1) {
                handlePressGesture(this, observer, down)
            } else {
                handleLongPressGesture(this, observer, down, clicks.clickCount)
            }
        }
        observer.onUp()
    }
}

/**
 * Keeps the TOUCH bit of holder up to date: set while the pointers of the latest event are not a
 * mouse, cleared otherwise. Runs until cancelled.
 */
suspend fun watchTouchMode(context: ContextRef, holder: FlagHolder) {
    context.awaitPointerEventScope {
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Initial)
            val touch = event.changes.none { it.type == 2 }
            holder.flags = if (touch) holder.flags or FlagHolder.TOUCH else holder.flags and FlagHolder.TOUCH.inv()
        }
    }
}
