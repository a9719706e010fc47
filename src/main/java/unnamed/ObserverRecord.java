/*
 * Mutable bookkeeping for the observation in progress. observeInstance stores the value's
 * generation in the map passed to it, replacing any earlier generation for that value.
 */
package unnamed;

/** The scope being observed now, its generation and the values it has read. */
public final class ObserverRecord {
    public interface Owner {
        void observe(Object scope, ObservedValues values);
    }

    public Object key;
    public int generation;
    public ObservedValues values;
    public Owner owner;

    public void observeInstance(Object value, int generation, Object scope, ObservedValues values) {
        values.put(value, generation);
    }
}
