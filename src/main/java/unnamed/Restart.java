/*
 * Ticker that builds a restart task from the duration source its wrapped provider creates. One
 * iteration lasts the source's delay plus duration in nanoseconds, and the offset starts at zero.
 * Equality depends only on the wrapped source.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class Restart implements Ticker {
    public SourceProvider source;

    @Override
    public final EnabledSource create(TwoWayConverter request) {
        DurationSource duration = this.source.create(request);
        RestartEvent event = RestartEvent.Restart;
        RestartTaskImpl task = new RestartTaskImpl();
        task.source = duration;
        int base = duration.getDurationMillis();
        // (delay + duration) * 1000000; for example, 2 + 3 = 5 gives 5000000. The sum is computed as
        // an int before widening.
        task.iterationNanos = (duration.getDelayMillis() + base) * 1000000L;
        task.offsetNanos = 0L;
        VarHandle.storeStoreFence();
        return task;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Restart && ((Restart) other).source.equals(this.source)) {
            RestartEvent event = RestartEvent.Restart;
            return true;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // The hash combines the source hash, the constant Restart event and Long.hashCode(0).
        // Equal sources give equal hashes, as equals requires.
        int sourceHash = this.source.hashCode() * 31;
        int combined = (RestartEvent.Restart.hashCode() + sourceHash) * 31;
        return Long.hashCode(0L) + combined;
    }
}
