/*
 * pointerInput appends a PointerInputElement whose node runs a suspending handler, and tapToClick
 * and verticalDrag build on it. Elements compare by key alone, so both helpers put every value
 * their handler captures into a listOf key. Changing any of those values gives an unequal element
 * and restarts the handler, while an equal key keeps the old handler with its old captures.
 */
package unnamed

/**
 * The element of a pointer-input modifier: its node runs handler against the pointer events that reach it.
 * The node keeps its running handler while key stays equal; a new key restarts it with the new handler.
 */
class PointerInputElement(
        @JvmField val key: Any?,
        @JvmField val handler: suspend ContextRef.() -> Unit,
) : ModifierNodeElement() {
    override fun create(): ModifierNode {
        val node = PointerInputNode(GestureDefaults.DEFAULT)
        node.handler = handler
        return node
    }

    override fun update(node: ModifierNode) {
        (node as PointerInputNode).resetHandler(handler)
    }

    /**
     * Only key is compared, so a new handler lambda under an equal key counts as the same element.
     */
    override fun equals(other: Any?): Boolean = other is PointerInputElement && other.key == key

    /**
     * A null key hashes to 0, in line with equals, under which any two null keys are equal.
     */
    override fun hashCode(): Int = key?.hashCode() ?: 0
}

object PointerInputModifiers {
    /** Gives the node a pointer-input node running handler, restarted when key changes. */
    @JvmStatic
    fun pointerInput(modifier: ChainableModifier, key: Any?, handler: suspend ContextRef.() -> Unit): ChainableModifier =
            modifier.then(PointerInputElement(key, handler))

    /** Runs onClick for each tap (a press released without its change consumed) while enabled. */
    @JvmStatic
    fun tapToClick(modifier: ChainableModifier, enabled: Boolean, onClick: Action): ChainableModifier =
            pointerInput(modifier, listOf(enabled, onClick)) {
                // With enabled false, the handler returns at once and awaits no gesture; enabled
                // is in the key, so switching it builds a new element and restarts the handler.
                if (enabled) {
                    val onTap = Transformer { onClick.invoke() }
                    // A new TapGestureBody and PressGestureScope are built for each gesture; the
                    // null arguments and NoScope leave out press handling.
                    awaitEachGesture { TapGestureBody(null, NoScope, onTap, null, PressGestureScope(this@pointerInput)).invoke(this) }
                }
            }

    /**
     * Scrolls state by each vertical move of a pointer dragged past touch slop (a drag up scrolls forward) while
     * enabled; the moves it takes are consumed, so the press is no tap.
     */
    @JvmStatic
    fun verticalDrag(modifier: ChainableModifier, state: ScrollState, enabled: Boolean): ChainableModifier =
            pointerInput(modifier, listOf(state, enabled)) {
                if (enabled) {
                    awaitEachGesture {
                        val down = DragUtils.awaitDown(this).changes[0]
                        // The distance past the slop is scrolled at once, negated: an overSlop y
                        // of -6, a move up, dispatches +6.
                        val start = DragUtils.awaitTouchSlop(this, down.id) { change, overSlop ->
                            change.consume()
                            state.dispatchRawDelta(-PackedVector.y(overSlop))
                        }
                        if (start != null) {
                            DragUtils.drag(this, start.id, Transformer { change ->
                                (change as PointerInputChange).consume()
                                // Previous minus current y: a finger moving from y 300 to 290
                                // dispatches +10, the same sign as the slop step.
                                state.dispatchRawDelta(PackedVector.y(change.previousPosition) - PackedVector.y(change.position))
                            })
                        }
                    }
                }
            }

    /** No press handler is given, so the tap body launches nothing in its scope. */
    private object NoScope : CoroutineScope {
        override fun getCoroutineContext(): CoroutineContext = EmptyContext.INSTANCE
    }
}
