/*
 * A LinkedHashSet keeps arrival order and rejects repeats, so a node queued twice is handed out
 * once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The nodes waiting for an invalidation, each once, in the order they came.
 */
public final class ListenerList {
    public final LinkedHashSet<Object> items = new LinkedHashSet<>();

    /** Adds node; false when it was already waiting. */
    public boolean accepts(Object node) {
        return items.add(node);
    }

    /** The waiting nodes, which are no longer waiting. */
    public List<Object> drain() {
        // Copied before clearing, so the caller can queue nodes again while it works through the
        // returned list.
        List<Object> out = new ArrayList<>(items);
        items.clear();
        return out;
    }
}
