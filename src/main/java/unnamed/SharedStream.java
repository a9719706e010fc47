/*
 * Delivers values synchronously to registered Transformers. The collect method registers a
 * collector and removes it when the caller's job completes.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A stream of values shared by its collectors: each value emitted goes to every collector
 * collecting at that moment. Collecting never ends on its own; it stops when the collecting
 * coroutine is cancelled.
 */
public final class SharedStream {
    /**
     * Copy-on-write lets emit iterate over a snapshot while collectors are added or removed
     * concurrently.
     */
    private final CopyOnWriteArrayList<Transformer> collectors = new CopyOnWriteArrayList<>();

    public void emit(Object value) {
        for (Transformer collector : this.collectors) {
            // Each collector runs on the emitter's thread, one after another; a collector that
            // throws stops delivery to the collectors after it.
            collector.apply(value);
        }
    }

    /** Hands each value stream emits to collector until continuation's coroutine is cancelled. */
    public static Object collect(SharedStream stream, Transformer collector, Continuation continuation) {
        stream.collectors.add(collector);
        CoroutineJob job = (CoroutineJob) continuation.getContext().get(CoroutineJob.JOB_KEY);
        // Without a job in the context, no completion handler is installed and the collector stays
        // registered for good.
        if (job != null) {
            job.invokeOnCompletion(true, true, cause -> {
                stream.collectors.remove(collector);
                return kotlin.Unit.INSTANCE;
            });
        }
        // Always returns the suspended marker and never resumes the continuation itself, so
        // collection ends only when the job completes.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
