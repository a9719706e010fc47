/*
 * Pointer-input waits written as state machines over continuation frames. Each wait stores its
 * arguments in a frame, sets a label and calls awaitPointerEvent. If that call suspends, the
 * suspended marker is returned; when the event arrives, the frame calls back in with the high bit
 * of label set, and the method continues at the saved label instead of starting over. awaitEvent
 * and bridge adapt between the app's Continuation type and Kotlin's.
 */
package unnamed;

import java.util.List;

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
        // A frame whose label has the high bit set is a resume: the bit is cleared and the saved
        // label decides where to continue. Anything else is a new call and gets a fresh frame.
        if (continuation instanceof SuspendContinuation2 && (((SuspendContinuation2) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (SuspendContinuation2) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SuspendContinuation2(continuation);
        }
        // On a resume the arguments are not read; the stored entry, flag and pass are used
        // instead.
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
            // Label 1 is set before awaiting, so a later resume takes the event-checking branch.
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
            // An event that does not qualify loops back to wait for the next one.
            if (allDown((PointerEvent) event, frame.active)) {
                return ((PointerEvent) event).changes.get(0);
            }
        }
    }

    private static boolean allDown(PointerEvent event, boolean requireUnconsumed) {
        // An event with no changes never counts as all down.
        if (event.changes.isEmpty()) {
            return false;
        }
        for (PointerInputChange change : event.changes) {
            // Without requireUnconsumed, a pointer counts only if it was up and is now pressed.
            // For example, two pointers, one just pressed and one held, fail the test.
            boolean down = requireUnconsumed ? PointerChecks.changedToDown(change) : !change.previousPressed && change.pressed;
            if (!down) {
                return false;
            }
        }
        return true;
    }

    /**
     * Waits for the next pointer event in pass (a suspending call made with an explicit
     * continuation).
     */
    public static Object awaitEvent(PointerInputHandlerEntry scope, PointerEventPass pass, Continuation continuation) {
        Object event = scope.awaitPointerEvent(pass, bridge(continuation));
        // Kotlin's suspended marker becomes CoroutineSingletons.COROUTINE_SUSPENDED; any other
        // value is the event itself.
        return event == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? CoroutineSingletons.COROUTINE_SUSPENDED : event;
    }

    /**
     * Waits until every pointer is up and returns the first change, or null when the gesture is
     * cancelled: a change of an event in pass, or of the Final pass after it, was consumed.
     */
    public static Object awaitUpOrCancel(PointerInputHandlerEntry scope, PointerEventPass pass, Continuation continuation) {
        UpFrame frame;
        if (continuation instanceof UpFrame && (((UpFrame) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (UpFrame) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            // Scope and pass are saved only in a new frame, because a resume calls back with null
            // for both.
            frame = new UpFrame(continuation);
            frame.scope = scope;
            frame.pass = pass;
        }
        Object event;
        if (frame.label == 0) {
            frame.label = 1;
            event = awaitEvent(frame.scope, frame.pass, frame);
            if (event == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return event;
            }
        } else {
            UtilityFunctions.throwCause(frame.result);
            event = frame.result;
        }
        while (true) {
            // Label 1 checks an event from the gesture's pass and then waits in the Final pass.
            // Label 2 checks that Final-pass event and then waits in the gesture's pass again.
            List<PointerInputChange> changes = ((PointerEvent) event).changes;
            if (frame.label == 1) {
                // With no changes, allUp stays false and consumed stays false, so an empty event
                // neither finishes nor cancels the wait; it just moves on.
                boolean allUp = !changes.isEmpty();
                boolean consumed = false;
                for (PointerInputChange change : changes) {
                    allUp &= PointerChecks.changedToUp(change);
                    consumed |= change.isConsumed();
                }
                // All pointers up takes priority over consumption: lifting the last pointer ends
                // the wait even if that change was consumed.
                if (allUp) {
                    return changes.get(0);
                }
                if (consumed) {
                    return null;
                }
                // The label is set before awaiting, so a resume lands in the Final-pass branch.
                frame.label = 2;
                event = awaitEvent(frame.scope, PointerEventPass.Final, frame);
            } else {
                for (PointerInputChange change : changes) {
                    if (change.isConsumed()) {
                        return null;
                    }
                }
                frame.label = 1;
                event = awaitEvent(frame.scope, frame.pass, frame);
            }
            if (event == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return event;
            }
        }
    }

    private static kotlin.coroutines.Continuation<Object> bridge(Continuation continuation) {
        // Forwards every resume to continuation. getContext returns the empty context rather than
        // one taken from continuation.
        return new kotlin.coroutines.Continuation<Object>() {
            @Override
            public kotlin.coroutines.CoroutineContext getContext() {
                return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                continuation.resumeWith(result);
            }
        };
    }

    /**
     * The frame of awaitUpOrCancel: label 1 waits in the gesture's pass, 2 in the Final pass.
     */
    public static final class UpFrame extends Continuation2 {
        public PointerInputHandlerEntry scope;
        public PointerEventPass pass;
        public Object result;
        public int label;

        public UpFrame(Continuation completion) {
            super(completion);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // Keeps the result for the method to read, and sets the high bit to mark the call as a
            // resume.
            this.result = result;
            this.label |= Integer.MIN_VALUE;
            return awaitUpOrCancel(null, null, this);
        }
    }
}
