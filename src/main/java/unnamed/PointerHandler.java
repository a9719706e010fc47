/*
 * Handles pointer input by collecting a PointerBody built from the scope and three helpers: a
 * PairingStateCollector over state, onEvent and gestureScope, a CancelHandler of kind 13 targeting
 * onCancel, and a new PointerTracker. All four fields must be set before invoke. invoke returns
 * the coroutine suspension marker while collection is suspended and Unit once it completes.
 */
package unnamed;

import kotlin.Unit;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.lang.invoke.VarHandle;

public final class PointerHandler implements PointerInputEventHandler {
    public CoroutineScope state;
    public ObservableValue onEvent;
    public GestureScope gestureScope;
    public ObservableValue onCancel;

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerScope pointerInputScope, Continuation continuation) {
        PairingStateCollector pairingStateCollector = new PairingStateCollector(this.state, this.onEvent, this.gestureScope, null);
        ObservableValue mutableState = this.onCancel;
        CancelHandler cancelHandler = new CancelHandler((byte) 13);
        cancelHandler.target = mutableState;
        VarHandle.storeStoreFence();
        EmptySuspendBlock noOp = GestureDefaults.NO_OP;
        PointerTracker pointerTracker = new PointerTracker(pointerInputScope);
        Object objCollect = NodeUtils.collect(new PointerBody(pointerInputScope, pairingStateCollector, cancelHandler, pointerTracker, null), continuation);
        return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
    }
}
