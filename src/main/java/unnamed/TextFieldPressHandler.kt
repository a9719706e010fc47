/*
 * Acts as a suspending press callback. The events are emitted and the release is awaited inside
 * TapGestures.runSuspending, using the caller's continuation. Both the release and the cancel
 * event carry the PressEvent they end. selection is not read here.
 */
package unnamed

/**
 * A press on a text field: reports a PressEvent to the field's interaction source, then a
 * ReleaseEvent when the press ends with the pointer up or a CancelEvent when the gesture is
 * cancelled. A field without an interaction source ignores presses.
 */
class TextFieldPressHandler(
    @JvmField val source: InteractionSource?,
    @JvmField val selection: ReaderScope,
    completion: Any?,
) : ComposableFunction {
    override fun invoke(pressScope: Any?, offset: Any?, completion: Any?): Any? {
        // Returns Unit right away, with no suspension, when there is no source.
        val source = source ?: return Unit
        return TapGestures.runSuspending(completion as Continuation<*>) {
            val press = PressEvent()
            source.events.emit(press)
            // Returns false when the gesture is cancelled instead of released.
            val released = (pressScope as PressGestureScope).tryAwaitRelease()
            source.events.emit(if (released) ReleaseEvent(press) else CancelEvent(press))
            Unit
        }
    }
}
