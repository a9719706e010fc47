/*
 * Map-backed saveable registry: restored values arrive as lists per key, and providers gather in
 * lists per key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Saveable-state registry: restored values are handed out once each, in the order they were saved
 * under a key; providers stay registered under their key until unregistered.
 */
public final class ResolverImpl implements Resolver {
    public final Transformer canBeSaved;
    public final Map restored;
    public final Map providers = new HashMap();

    public ResolverImpl(Map restored, Transformer canBeSaved) {
        // Copying the map keeps the caller's map untouched when keys are removed.
        this.restored = restored == null ? new HashMap() : new HashMap(restored);
        this.canBeSaved = canBeSaved;
    }

    @Override
    public final boolean matches(Object value) {
        return (Boolean) canBeSaved.apply(value);
    }

    @Override
    public final Object lookup(String key) {
        // Example: [a, b, c] under k gives a, b and c on three lookups, then null because the key
        // is gone. A fresh list is stored each time instead of trimming the old one.
        List list = (List) restored.remove(key);
        if (list == null || list.isEmpty()) {
            return null;
        }
        if (list.size() > 1) {
            restored.put(key, new ArrayList(list.subList(1, list.size())));
        }
        return list.get(0);
    }

    @Override
    public final ResolverEntry resolve(String key, Action valueProvider) {
        List list = (List) providers.computeIfAbsent(key, k -> new ArrayList());
        // A provider added twice is kept twice. Each returned handle removes one occurrence and
        // drops the key once its list is empty.
        list.add(valueProvider);
        return () -> {
            List current = (List) providers.get(key);
            if (current != null) {
                current.remove(valueProvider);
                if (current.isEmpty()) {
                    providers.remove(key);
                }
            }
        };
    }
}
