/*
 * A key-value bag for view-model factories, kept in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values handed to a view-model factory when it creates a model, by key.
 */
public final class CreationExtras {
    public final Map map = new LinkedHashMap();
}
