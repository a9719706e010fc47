/*
 * A watchable value whose collectors suspend until it changes and are resumed by setValue.
 * setValue swaps the value under the flow's lock, takes and clears the list of waiting collectors,
 * and resumes them outside the lock. Each collector compares the current value with the last one
 * it emitted, and it registers itself as a waiter when they match.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

/**
 * A value that can be watched: collect emits the current value and then each new value that
 * differs from the last one emitted; it never ends on its own.
 */
public final class StateFlow implements FlowSource {
    private Object value;
    private final List<Continuation> waiters = new ArrayList<>();

    public StateFlow(Object value) {
        this.value = value;
    }

    public synchronized Object getValue() {
        return this.value;
    }

    public void setValue(Object value) {
        setValue(null, value);
    }

    /** Sets value when expected is null or is the current value; wakes the collectors on a change. */
    public boolean setValue(Object expected, Object value) {
        List<Continuation> woken;
        synchronized (this) {
            // A null expected means an unconditional set; a mismatch returns false and changes
            // nothing.
            if (expected != null && !Objects.equals(this.value, expected)) {
                return false;
            }
            // Setting an equal value succeeds but wakes nobody.
            if (Objects.equals(this.value, value)) {
                return true;
            }
            this.value = value;
            woken = new ArrayList<>(this.waiters);
            this.waiters.clear();
        }
        // Resuming outside the lock lets a woken collector re-enter invokeSuspend and take the
        // lock itself.
        for (Continuation waiter : woken) {
            waiter.resumeWith(Unit.INSTANCE);
        }
        return true;
    }

    @Override
    public Object collect(FlowSink collector, Continuation continuation) {
        return new Collector(this, collector, continuation).invokeSuspend(Unit.INSTANCE);
    }

    private static final class Collector extends Continuation2 {
        /**
         * Sentinel for nothing emitted yet, so the first value is always emitted, even when it is
         * null.
         */
        private static final Object NONE = new Object();
        private final StateFlow flow;
        private final FlowSink sink;
        private Object last = NONE;
        // Resumes this loop when a suspended emit finishes.
        private final kotlin.coroutines.Continuation<Object> resume = new kotlin.coroutines.Continuation<Object>() {
            @Override
            public kotlin.coroutines.CoroutineContext getContext() {
                return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                Collector.this.resumeWith(result);
            }
        };

        Collector(StateFlow flow, FlowSink sink, Continuation completion) {
            super(completion);
            this.flow = flow;
            this.sink = sink;
        }

        @Override
        public Object invokeSuspend(Object result) {
            UtilityFunctions.throwCause(result);
            while (true) {
                Object current;
                // The comparison and the registration as a waiter happen under the same lock that
                // setValue takes, so a change cannot slip in between them.
                synchronized (this.flow) {
                    current = this.flow.value;
                    // Values set while an emit is suspended are not queued: after resuming, the
                    // loop reads only the latest value, so a value that is set and then replaced
                    // in between is skipped.
                    if (this.last != NONE && Objects.equals(current, this.last)) {
                        this.flow.waiters.add(this);
                        return CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                }
                this.last = current;
                if (this.sink.emit(current, this.resume) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            }
        }
    }
}
