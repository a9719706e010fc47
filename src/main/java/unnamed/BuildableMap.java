/*
 * Wraps an insertion-ordered LinkedHashMap. put is refused once readOnly is set, and EMPTY is a
 * shared read-only instance.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * A map filled once and then made read-only; size counts its entries.
 */
public final class BuildableMap extends AbstractMap<Object, Object> {
    public static final BuildableMap EMPTY = new BuildableMap(0);

    static {
        EMPTY.readOnly = true;
    }

    private final LinkedHashMap<Object, Object> entries;
    public boolean readOnly;
    public int size;

    public BuildableMap(int capacity) {
        // Capacity is at least 1, so a negative request doesn't make LinkedHashMap throw.
        this.entries = new LinkedHashMap<>(Math.max(capacity, 1));
    }

    public void checkMutable() {
        if (this.readOnly) {
            throw new UnsupportedOperationException("map is read-only");
        }
    }

    @Override
    public Object put(Object key, Object value) {
        checkMutable();
        Object old = this.entries.put(key, value);
        // size is recounted after every put, so replacing a value under an existing key leaves it
        // unchanged.
        this.size = this.entries.size();
        return old;
    }

    @Override
    public Object get(Object key) {
        return this.entries.get(key);
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public Set<Entry<Object, Object>> entrySet() {
        // Once the map is read-only, the entry set is an unmodifiable view, so removing through it
        // throws as well.
        return this.readOnly ? java.util.Collections.unmodifiableMap(this.entries).entrySet() : this.entries.entrySet();
    }
}
