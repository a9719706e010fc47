/*
 * Queues pointer samples by pointer key in one shared static map. offer merges a new sample into
 * any sample still waiting, and findWindow removes and returns it. Both methods lock the class, so
 * the two never interleave.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows one pointer's drag: samples arrive by pointer key and are taken once each; series holds
 * the x and y TimeSeries the drag's speed is worked out from.
 */
public final class ProgressTracker {
    private static final Map<Long, SampleWindow> PENDING = new HashMap<>();

    public long windowKey;
    public CoroutineScope2 series;

    public static synchronized void offer(long key, SampleWindow sample) {
        SampleWindow queued = PENDING.get(key);
        // Two offers before a take leave first.merge(second) queued.
        PENDING.put(key, queued == null ? sample : queued.merge(sample));
    }

    /** The sample waiting for the pointer, taken off the queue, or null when there is none. */
    public static synchronized SampleWindow findWindow(long key) {
        return PENDING.remove(key);
    }
}
