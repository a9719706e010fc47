package unnamed;

import java.util.HashMap;

/** A hash map whose values may be lists kept under one key. */
public final class MultiMap extends HashMap<Object, Object> {
    public MultiMap(int initialCapacity) {
        super(initialCapacity);
    }

    public Object getValues(Object key) {
        return get(key);
    }

    public void putValues(Object key, Object values) {
        put(key, values);
    }

    public boolean contains(Object key) {
        return containsKey(key);
    }
}
