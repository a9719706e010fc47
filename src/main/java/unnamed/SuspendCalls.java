package unnamed;

/**
 * Suspending pointer calls written as resumable frames.
 */
public final class SuspendCalls {
    private SuspendCalls() {
    }

    /**
     * Waits for a pointer event in pass in which every pointer went down (with requireUnconsumed,
     * only unconsumed downs count) and returns its first change. SuspendContinuation2 re-enters it
     * with the frame once the awaited event came.
     */
    public static Object call(PointerInputHandlerEntry scope, boolean requireUnconsumed, PointerEventPass pass, Continuation continuation) {
        SuspendContinuation2 frame;
        if (continuation instanceof SuspendContinuation2 && (((SuspendContinuation2) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (SuspendContinuation2) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SuspendContinuation2(continuation);
        }
        if (frame.label == 0) {
            frame.entry = scope;
            frame.active = requireUnconsumed;
            frame.pass = pass;
        } else {
            UtilityFunctions.throwCause(frame.result);
            PointerEvent event = (PointerEvent) frame.result;
            if (allDown(event, frame.active)) {
                return event.changes.get(0);
            }
        }
        while (true) {
            frame.label = 1;
            SuspendContinuation2 resumed = frame;
            Object event = frame.entry.awaitPointerEvent(frame.pass, new kotlin.coroutines.Continuation<Object>() {
                @Override
                public kotlin.coroutines.CoroutineContext getContext() {
                    return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
                }

                @Override
                public void resumeWith(Object result) {
                    resumed.resumeWith(result);
                }
            });
            if (event == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            if (allDown((PointerEvent) event, frame.active)) {
                return ((PointerEvent) event).changes.get(0);
            }
        }
    }

    private static boolean allDown(PointerEvent event, boolean requireUnconsumed) {
        if (event.changes.isEmpty()) {
            return false;
        }
        for (PointerInputChange change : event.changes) {
            boolean down = requireUnconsumed ? PointerChecks.changedToDown(change) : !change.previousPressed && change.pressed;
            if (!down) {
                return false;
            }
        }
        return true;
    }
}
