/*
 * Implements a hot shared flow in which each collector has its own queue. tryEmit stores the value
 * in the replay cache, appends it to every registered collector's queue and resumes any collector
 * that was suspended on an empty queue. collect seeds a new collector's queue from the replay
 * cache and starts the collector's drain loop. All shared state (the replay cache, the collector
 * list, the queues and the waiting flags) is guarded by the flow's own monitor.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * A hot flow that passes each emitted value to every collector and replays the last `replay`
 * values to a new collector. Emitting never suspends: a collector that is behind keeps its values
 * queued. NO_VALUE stands for "no initial value" where a sharing coroutine is given one.
 */
public final class SharedFlow implements FlowSource, FlowSink {
    /**
     * A sentinel compared by identity, so it can never clash with a real value, including null.
     */
    public static final Object NO_VALUE = new Object();

    public final int replay;
    private final ArrayDeque<Object> replayCache = new ArrayDeque<>();
    private final List<Collector> collectors = new ArrayList<>();

    public SharedFlow(int replay) {
        this.replay = replay;
    }

    /**
     * Returns a copy made under the lock, so later emissions do not change what the caller holds.
     */
    public synchronized List<Object> getReplayCache() {
        return new ArrayList<>(this.replayCache);
    }

    public synchronized void resetReplayCache() {
        this.replayCache.clear();
    }

    public boolean tryEmit(Object value) {
        List<Collector> woken = new ArrayList<>();
        synchronized (this) {
            // With replay 0 nothing is cached. With replay 2, emitting a, b and c leaves the cache
            // holding b and c.
            if (this.replay > 0) {
                if (this.replayCache.size() == this.replay) {
                    this.replayCache.removeFirst();
                }
                this.replayCache.addLast(value);
            }
            // Each value goes into every collector's queue, so a slow collector falls behind but
            // loses nothing and never blocks the emitter.
            for (Collector collector : this.collectors) {
                collector.queue.addLast(value);
                if (collector.waiting) {
                    collector.waiting = false;
                    woken.add(collector);
                }
            }
        }
        // Collectors are resumed after the lock is released, so their sinks do not run while the
        // flow's monitor is held.
        for (Collector collector : woken) {
            collector.resumeWith(Unit.INSTANCE);
        }
        // Always true, because the queues have no bound.
        return true;
    }

    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation completion) {
        tryEmit(value);
        return Unit.INSTANCE;
    }

    @Override
    public Object collect(FlowSink sink, Continuation continuation) {
        Collector collector = new Collector(this, sink, continuation);
        synchronized (this) {
            // The replay seeding and the registration happen under one lock, so a concurrent
            // emission reaches the new collector exactly once: either in the cache copy or in its
            // queue.
            collector.queue.addAll(this.replayCache);
            this.collectors.add(collector);
        }
        return collector.invokeSuspend(Unit.INSTANCE);
    }

    private static final class Collector extends Continuation2 {
        private final SharedFlow flow;
        private final FlowSink sink;
        private final ArrayDeque<Object> queue = new ArrayDeque<>();
        private boolean waiting;
        /**
         * The continuation passed to the sink when it suspends. Resuming it resumes this
         * collector, which re-enters the drain loop.
         */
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

        Collector(SharedFlow flow, FlowSink sink, Continuation completion) {
            super(completion);
            this.flow = flow;
            this.sink = sink;
        }

        @Override
        public Object invokeSuspend(Object result) {
            try {
                UtilityFunctions.throwCause(result);
                while (true) {
                    Object value;
                    synchronized (this.flow) {
                        // waiting is set under the same lock that tryEmit checks, so a value
                        // emitted just after the queue was found empty still wakes this collector.
                        if (this.queue.isEmpty()) {
                            this.waiting = true;
                            return CoroutineSingletons.COROUTINE_SUSPENDED;
                        }
                        value = this.queue.removeFirst();
                    }
                    // If the sink suspends, the loop stops here and continues from the resume
                    // continuation.
                    if (this.sink.emit(value, this.resume) == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                }
            } catch (Throwable failure) {
                // The loop ends only by throwing, and then the collector is unregistered so no
                // further values are queued for it.
                synchronized (this.flow) {
                    this.flow.collectors.remove(this);
                }
                throw failure;
            }
        }
    }
}
