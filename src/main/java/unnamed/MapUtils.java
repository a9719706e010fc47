/*
 * Builds read-only maps that keep insertion order, returning the shared empty map or a singleton
 * map for small inputs.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

public final class MapUtils {
    private MapUtils() {
    }

    // A read-only map of the pairs in their order; a later pair replaces an earlier one's value.
    public static Map mapOf(Pair[] pairs) {
        if (pairs.length == 0) {
            return Collections.emptyMap();
        }
        // Sizing at four thirds of the pair count plus one keeps the map under the default 0.75
        // load factor, avoiding rehashing; for example, 6 pairs give capacity 9.
        LinkedHashMap map = new LinkedHashMap(pairs.length * 4 / 3 + 1);
        for (Pair pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return Collections.unmodifiableMap(map);
    }

    // A read-only copy that keeps the entries' order.
    public static Map toMap(Map map) {
        // A one-entry source becomes a singletonMap holding that entry's key and value; larger
        // sources are copied into a new LinkedHashMap.
        switch (map.size()) {
            case 0:
                return Collections.emptyMap();
            case 1: {
                Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
                return Collections.singletonMap(entry.getKey(), entry.getValue());
            }
            default:
                return Collections.unmodifiableMap(new LinkedHashMap(map));
        }
    }
}
