/*
 * A single AtomicReference that starts out null; readers see the latest value set.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the latest value (here a colour) that a cached draw block reads each time it draws. */
public final class StateHolder3 {
    public final AtomicReference<Object> reference = new AtomicReference<>();
}
