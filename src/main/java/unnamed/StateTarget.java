/*
 * Keeps per-key counts in an unmodifiable map that each update swaps in whole, so readers of the
 * volatile field always see a complete map.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Counts per key, kept as an unmodifiable map that each update replaces.
 */
public final class StateTarget {
    public volatile Map state = Collections.emptyMap();

    // A count that reaches zero is removed.
    public synchronized void update(Map current, long key, int delta) {
        // Starts from the caller's map, not this.state, so passing an outdated map drops the
        // updates made since.
        Map next = new LinkedHashMap(current);
        Integer count = (Integer) next.get(key);
        // Example: current {5=1}, key 5, delta -1 gives 0 and removes key 5; a missing key with
        // delta 2 stores 2.
        int updated = (count == null ? 0 : count) + delta;
        if (updated == 0) {
            next.remove(key);
        } else {
            next.put(key, updated);
        }
        this.state = Collections.unmodifiableMap(next);
    }
}
