/*
 * Passes every entry of a map to a setter in the map's iteration order; an empty map makes no
 * calls.
 */
package unnamed;

import java.util.Map;

public final class ThemeValues {
    private ThemeValues() {
    }

    public static void set(ThemeSetter setter, Map<ThemeKey, Object> values) {
        for (Map.Entry<ThemeKey, Object> entry : values.entrySet()) {
            setter.set(entry.getKey(), entry.getValue());
        }
    }
}
