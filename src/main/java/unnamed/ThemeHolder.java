/*
 * Wraps a map of semantics keys to values; the map is held as given.
 */
package unnamed;

import java.util.Map;

/** Semantics values that a theme key holds, set together on a receiver. */
public final class ThemeHolder {
    public Map<ThemeKey, Object> values;

    public ThemeHolder(Map<ThemeKey, Object> values) {
        this.values = values;
    }
}
