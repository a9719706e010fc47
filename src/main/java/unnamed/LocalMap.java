/*
 * Maps composition local keys to provided values by identity, falling back to each key's default
 * when a key is absent. plus copies the map and layers new values on top, so existing instances
 * stay unchanged and can be shared. differsFrom lets callers tell whether swapping in another map
 * would change what any reader sees.
 */
package unnamed;

import java.util.IdentityHashMap;

/**
 * The composition local values in effect at a point of the composition; never changed once made.
 */
public final class LocalMap implements ComputeContext {
    public static final LocalMap EMPTY = new LocalMap(new IdentityHashMap<>());

    private final IdentityHashMap<LocalKey, Object> values;

    private LocalMap(IdentityHashMap<LocalKey, Object> values) {
        this.values = values;
    }

    public boolean contains(LocalKey key) {
        return values.containsKey(key);
    }

    public Object get(LocalKey key) {
        // containsKey is checked first so that a key provided with null still reads null instead
        // of falling back to the default.
        return values.containsKey(key) ? values.get(key) : key.defaultValue();
    }

    @Override
    public Object getCurrentValue(LocalKey key) {
        return get(key);
    }

    public LocalMap plus(ProvidedValue[] provided) {
        // Copying leaves this map untouched; a later entry in provided for the same key overwrites
        // an earlier one.
        IdentityHashMap<LocalKey, Object> copy = new IdentityHashMap<>(values);
        for (ProvidedValue value : provided) {
            copy.put(value.key, value.value);
        }
        return new LocalMap(copy);
    }

    /**
     * True when a reader of any key sees a different value in other than in this map.
     */
    public boolean differsFrom(LocalMap other) {
        if (other == this) {
            return false;
        }
        // Equal sizes plus every key of this map being found in other means both maps hold the
        // same key set.
        if (other == null || other.values.size() != values.size()) {
            return true;
        }
        // The key's own changes method, not equals, decides whether two values for it count as
        // different.
        for (java.util.Map.Entry<LocalKey, Object> entry : values.entrySet()) {
            if (!other.values.containsKey(entry.getKey())
                    || entry.getKey().changes(other.values.get(entry.getKey()), entry.getValue())) {
                return true;
            }
        }
        return false;
    }
}
