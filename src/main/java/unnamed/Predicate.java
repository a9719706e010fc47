/*
 * Keeps a mutable set of accepted entries, compared by equals and hashCode. invoke is a membership
 * test, and accept, remove and clear change its answer.
 */
package unnamed;

import java.util.HashSet;

/**
 * A set of entries that a filter accepts: invoke tells whether an entry is in it.
 */
public final class Predicate {
    /**
     * Not synchronized, and HashSet takes null as an entry like any other.
     */
    private final HashSet<Object> entries = new HashSet<>();

    public boolean invoke(Object entry) {
        return entries.contains(entry);
    }

    public void accept(Object entry) {
        entries.add(entry);
    }

    public void remove(Object entry) {
        entries.remove(entry);
    }

    public void clear() {
        entries.clear();
    }
}
