/*
 * Handles focus, drag and layout events for the text field held in owner, with kind choosing the
 * event. Kind 0 takes a focus boolean; kinds 1, 2, 4 and 5 take a DragEventBox; kind 3 takes a
 * position, and kind 6 a list to collect the layout result. Any other kind sets whether a drag is
 * active. Most branches return Unit, while kind 6 returns the list's add result or FALSE.
 */
package unnamed;

import kotlin.Unit;

import java.lang.invoke.VarHandle;
import java.util.List;

public final class TextFieldEventHandler implements Transformer {
    public final byte kind;
    public ClientRef owner;

    public TextFieldEventHandler(byte b) {
        this.kind = b;
    }

    @Override
    public final Object apply(Object obj) {
        Unit unit = Unit.INSTANCE;
        ClientRef clientRef = this.owner;
        switch (this.kind) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                boolean z = clientRef.enabled;
                // On gaining focus the reader scope is deactivated unless the input mode is touch,
                // and an input session starts only when enabled is true.
                if (booleanValue) {
                    // input mode 1 is touch
                    if (((InputModeValue) ((InputModeSourceImpl) (InputModeSource) ByteCodec.currentValueOf(clientRef, LocalsUtils.INPUT_MODE)).mode.getValue()).value != 1) {
                        clientRef.readerScope.setActive(false);
                    }
                    if (z) {
                        clientRef.startInputSession(false);
                    }
                } else {
                    // On losing focus the session is closed first. Then pending changes and
                    // composition are dropped and the edit is committed with MergeIfPossible,
                    // before the buffer is restored to its original and composing finishes.
                    clientRef.disposeInputSession();
                    TextFieldModel transformedState = clientRef.textFieldState;
                    TextFieldStateRef editableState = transformedState.baseState;
                    RenderableElement renderableElement = transformedState.element;
                    UndoPolicy undoPolicy = UndoPolicy.MergeIfPossible;
                    editableState.buffer.changes().clear();
                    EditBuffer buffer = editableState.buffer;
                    buffer.setComposition(null);
                    transformedState.updateFrom(buffer);
                    editableState.commitEdit(renderableElement, true, undoPolicy);
                    editableState.notifyChanged(true);
                    editableState.restore(editableState.buffer.original);
                    clientRef.textFieldState.finishComposing();
                }
                TextFieldNodeCallback nodeCallback = new TextFieldNodeCallback((byte) 1);
                nodeCallback.owner = clientRef;
                VarHandle.storeStoreFence();
                // Both focus paths end by observing state changes with a kind-1
                // TextFieldNodeCallback bound to the same owner.
                MiscUtils.observeStateChanges(clientRef, nodeCallback);
                return unit;
            case 1:
                DragEventBox enteredEvent = (DragEventBox) obj;
                NodeInvalidation.invalidate(clientRef);
                return unit;
            case 2:
                DragEventBox startedEvent = (DragEventBox) obj;
                DropSession dropSession = new DropSession();
                // Each start adds a new DropSession and makes it the active one.
                clientRef.dropSessions.add(dropSession);
                clientRef.activeDropSession = dropSession;
                NodeInvalidation.invalidate(clientRef);
                return unit;
            case 3:
                long j = ((PackedVector) obj).packed;
                TextLayoutModel layoutState = clientRef.textLayoutState;
                long j2 = j;
                LayoutCoordinatesRef b = layoutState.coordinates();
                // The position is made local only when coordinates exist and are attached;
                // otherwise the raw value is used.
                if (b != null && b.isAttached()) {
                    j2 = b.toLocal(j2);
                }
                int d = clientRef.textLayoutState.offsetForPosition(j2, true);
                // A negative offset leaves the selection alone, while offset 5 places a collapsed
                // range 5..5. The cursor drag begins either way.
                if (d >= 0) {
                    clientRef.textFieldState.placeSelection(ComposeHelpers.textRange(d, d));
                }
                clientRef.readerScope.beginDrag(HandleKind.Cursor, j2);
                return unit;
            case 4:
                DragEventBox endedEvent = (DragEventBox) obj;
                clientRef.requestFocus();
                clientRef.readerScope.reset();
                NodeInvalidation.invalidate(clientRef);
                return unit;
            case 5:
                DragEventBox exitedEvent = (DragEventBox) obj;
                clientRef.requestFocus();
                return unit;
            case 6:
                TextLayout c = clientRef.textLayoutState.layoutResult();
                // Without a layout result nothing is added and FALSE is returned.
                return c != null ? ((List) obj).add(c) : Boolean.FALSE;
            default:
                Boolean bool = (Boolean) obj;
                // Unboxing throws NullPointerException on a null input before dragActive changes.
                bool.booleanValue();
                clientRef.readerScope.dragActive.setValue(bool);
                return unit;
        }
    }
}
