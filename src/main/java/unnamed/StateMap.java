/*
 * Ordered map of saved values, filled from an existing map.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Saved values by key, in the order they were restored.
 */
public final class StateMap extends LinkedHashMap<Object, Object> {
    /**
     * Copies the entries in values' own iteration order.
     */
    public StateMap(Map values) {
        super(values);
    }
}
