/*
 * Keeps a text field's selection and toolbar state in mutable states, plus plain fields the field
 * sets. Toolbar visibility lives in toolbarState. tryAwait suspends on scope until it becomes
 * active, and read builds on tryAwait to return the whole or the selected text. toolbarBounds
 * tells where the toolbar goes, while beginDrag and reset track handle drags.
 */
package unnamed;

/**
 * The selection state of a text field.
 */
public final class ReaderScope {
    /**
     * While this is false, toolbarBounds returns null whatever the toolbar state.
     */
    public boolean isFocused;
    /** Whether the latest pointer events came from touch rather than a mouse. */
    public boolean inTouchMode = true;
    public TextFieldStateRef textFieldState;
    public Action boundsProvider;
    /**
     * Backs isActive and setActive; it starts false.
     */
    public final MutableState cursorHandleShown = StateFactories.mutableStateOf(Boolean.FALSE);
    public final MutableState toolbarState = StateFactories.mutableStateOf(ToolbarState.None);
    /**
     * tryAwait answers from this request's active flag and its await; setState(None) closes it.
     */
    public final ToolbarRequest scope = new ToolbarRequest();
    /** Run when the field's node changes; it asks for autofill of the field. */
    public Action changeCallback;
    /** Run to give the field's node focus. */
    public Action focusCallback;
    /** The handle being dragged (null when none) and where, as a packed position. */
    public final MutableState draggingHandle = StateFactories.mutableStateOf(null);
    /**
     * Holds a boxed packed position; UNSPECIFIED marks that no drag is under way, both at the
     * start and after reset.
     */
    public final MutableState dragPosition = StateFactories.mutableStateOf(PackedVector.box(PackedVector.UNSPECIFIED));
    public final MutableState dragActive = StateFactories.mutableStateOf(Boolean.FALSE);

    /** Starts dragging handle at position. */
    public void beginDrag(HandleKind handle, long position) {
        this.draggingHandle.setValue(handle);
        this.dragPosition.setValue(PackedVector.box(position));
    }

    /** Ends any handle drag. */
    public void reset() {
        this.draggingHandle.setValue(null);
        this.dragPosition.setValue(PackedVector.box(PackedVector.UNSPECIFIED));
    }

    public boolean isActive() {
        return (Boolean) this.cursorHandleShown.getValue();
    }

    public void setActive(boolean shown) {
        this.cursorHandleShown.setValue(shown);
    }

    public ToolbarState getState() {
        return (ToolbarState) this.toolbarState.getValue();
    }

    public void setState(ToolbarState state) {
        this.toolbarState.setValue(state);
        // Only None closes the request; other states leave it as it is.
        if (state == ToolbarState.None) {
            this.scope.close();
        }
    }

    /** The field's current value, or null before a state is attached. */
    public TextSelection currentText() {
        TextFieldStateRef state = this.textFieldState;
        return state != null ? state.currentValue() : null;
    }

    /**
     * The bounds the toolbar is shown at while it is asked for and the field is focused; null
     * while it is to be hidden.
     */
    public BorderColors toolbarBounds() {
        ToolbarState state = getState();
        if (state == ToolbarState.None || !this.isFocused) {
            return null;
        }
        Action bounds = this.boundsProvider;
        // Without a provider, a shown toolbar still gets non-null bounds (ZERO), so null keeps
        // meaning hidden.
        return bounds != null ? (BorderColors) bounds.invoke() : BorderColors.ZERO;
    }

    /**
     * Waits until the toolbar is shown when wait is true; answers at once whether it is shown when
     * wait is false.
     */
    public Object tryAwait(boolean wait, Continuation2 continuation) {
        ResultContinuation2 frame;
        // A frame of this class with the top label bit set is this call being resumed, so the bit
        // is cleared and the frame reused. Anything else gets a fresh frame wrapping the caller's
        // continuation.
        if (continuation instanceof ResultContinuation2 resumed && (resumed.label & Integer.MIN_VALUE) != 0) {
            resumed.label -= Integer.MIN_VALUE;
            frame = resumed;
        } else {
            frame = new ResultContinuation2(this, continuation);
        }
        switch (frame.label) {
            case 0: {
                // No waiting happens when the request is already active or when wait is false. For
                // example, wait false on an inactive request returns false at once.
                if (this.scope.active || !wait) {
                    return this.scope.active;
                }
                frame.started = wait;
                // Label 1 sends the resumed call to case 1.
                frame.label = 1;
                return this.scope.await(frame);
            }
            case 1:
                // A failure stored in result is thrown here; otherwise the awaited result is
                // returned as it is.
                UtilityFunctions.throwCause(frame.result);
                return frame.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * The text the toolbar acts on, once it is shown: the selected part when selectedOnly is
     * true, else the whole text; null when no state is attached.
     */
    public Object read(boolean selectedOnly, Continuation2 continuation) {
        ResumableContinuation2 frame;
        if (continuation instanceof ResumableContinuation2 resumed && (resumed.label & Integer.MIN_VALUE) != 0) {
            resumed.label -= Integer.MIN_VALUE;
            frame = resumed;
        } else {
            frame = new ResumableContinuation2(this, continuation);
        }
        switch (frame.label) {
            case 0: {
                // The flag is kept in the label's second bit across the suspension.
                frame.label = selectedOnly ? 3 : 1;
                // Only a suspension matters here. On an immediate return, the shown flag is
                // ignored and the text is read at once.
                Object shown = tryAwait(true, frame);
                if (shown == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return shown;
                }
                return readText(selectedOnly);
            }
            case 1:
            case 3:
                UtilityFunctions.throwCause(frame.result);
                // Label 3 (binary 11) restores selectedOnly as true, and label 1 restores it as
                // false.
                return readText(frame.label == 3);
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    private Object readText(boolean selectedOnly) {
        TextSelection value = currentText();
        if (value == null) {
            return null;
        }
        if (!selectedOnly) {
            return value.text;
        }
        int start = OffsetConstants.startOf(value.selection);
        int end = OffsetConstants.endOf(value.selection);
        // min and max order the ends, so a backwards selection from 7 to 2 still gives characters
        // 2 to 6, and a collapsed selection gives an empty sequence.
        return value.text.subSequence(Math.min(start, end), Math.max(start, end));
    }
}
